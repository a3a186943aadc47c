/*
 * Holds the source, id and count values of a search reply, filled by Gson from the JSON keys named
 * in the annotations.
 */
package com.obnedor.orbissdk.model.content.v2.search

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key reads as null.
 */
data class Metadata(

	@field:SerializedName("source")
	val source: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("count")
	val count: Int? = null,

	@field:SerializedName("totalCount")
	val totalCount: Int? = null,

	@field:SerializedName("offset")
	val offset: Int? = null
)
