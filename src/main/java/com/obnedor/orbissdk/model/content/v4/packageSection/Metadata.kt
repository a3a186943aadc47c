/*
 * Holds two optional strings, source and id, each read from the JSON key of the same name.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class Metadata(

	@field:SerializedName("source")
	val source: String? = null,

	@field:SerializedName("id")
	val id: String? = null
)
