/*
 * Gson model of a page response; the request ID and timestamp stay raw strings, while page and
 * section bind to nested model types.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that field null.
 */
data class PageResponse(

    @field:SerializedName("requestID")
    val requestID: String? = null,

    @field:SerializedName("page")
    val page: Page? = null,

    @field:SerializedName("section")
    val section: SectionsItem? = null,

    @field:SerializedName("timestamp")
    val timestamp: String? = null
)
