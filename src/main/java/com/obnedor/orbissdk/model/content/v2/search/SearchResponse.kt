/*
 * Same metadata, requestID and timestamp keys as OrbisSearchResponse, but results are
 * SearchResultsItem entries.
 */
package com.obnedor.orbissdk.model.content.v2.search

import com.google.gson.annotations.SerializedName

/**
 * No product or billing fields are read.
 */
data class SearchResponse(

	@field:SerializedName("metadata")
	val metadata: Metadata? = null,

	@field:SerializedName("requestID")
	val requestID: String? = null,

	@field:SerializedName("results")
	val results: List<SearchResultsItem>? = null,

	@field:SerializedName("timestamp")
	val timestamp: String? = null
)
