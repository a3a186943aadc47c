/*
 * One config entry decoded by Gson; each field defaults to null, so a missing JSON key stays null.
 */
package com.obnedor.orbissdk.model.config.v1.config

import com.google.gson.annotations.SerializedName

data class ConfigsItem(

	@field:SerializedName("settings")
	val settings: Settings? = null,

	@field:SerializedName("application")
	val application: String? = null,

	@field:SerializedName("s3bucket")
	val s3bucket: String? = null
)
