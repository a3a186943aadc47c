/*
 * Per-config settings: a title, a status string and the list of OrbisContentItem entries, all
 * nullable.
 */
package com.obnedor.orbissdk.model.config.v1.config

import com.google.gson.annotations.SerializedName

data class Settings(

	@field:SerializedName("orbisContent")
	val orbisContent: List<OrbisContentItem>? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
