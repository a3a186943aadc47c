/*
 * Paging counts from the configs response; a missing key yields null rather than zero.
 */
package com.obnedor.orbissdk.model.config.v1.config

import com.google.gson.annotations.SerializedName

data class Metadata(

	@field:SerializedName("offset")
	val offset: Int? = null,

	@field:SerializedName("count")
	val count: Int? = null,

	@field:SerializedName("totalCount")
	val totalCount: Int? = null
)
