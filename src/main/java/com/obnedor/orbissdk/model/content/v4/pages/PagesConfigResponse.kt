package com.obnedor.orbissdk.model.content.v4.pages

import com.google.gson.annotations.SerializedName

/**
 * The pages the backend configures.
 */
data class PagesConfigResponse(
    @SerializedName("pages")
    val pages: List<PageResponse?>? = null
)
