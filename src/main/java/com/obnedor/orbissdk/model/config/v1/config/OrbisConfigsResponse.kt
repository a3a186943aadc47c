/*
 * Top-level Gson shape of the configs reply: a list of ConfigsItem, each holding Settings with
 * OrbisContentItem entries, plus Metadata and the request's identifier, error text and timestamp.
 */
package com.obnedor.orbissdk.model.config.v1.config

import com.google.gson.annotations.SerializedName

data class OrbisConfigsResponse(

	@field:SerializedName("configs")
	val configs: List<ConfigsItem>? = null,

	@field:SerializedName("metadata")
	val metadata: Metadata? = null,

	@field:SerializedName("requestID")
	val requestID: String? = null,

	@field:SerializedName("errorMessage")
	val errorMessage: String? = null,

	@field:SerializedName("timestamp")
	val timestamp: String? = null
)
