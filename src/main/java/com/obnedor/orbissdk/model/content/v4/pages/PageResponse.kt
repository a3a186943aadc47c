package com.obnedor.orbissdk.model.content.v4.pages

import com.google.gson.annotations.SerializedName

/**
 * A page lists its sections (rails) in display order; each section's items are fetched by its id.
 */
data class PageResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sections")
    val sections: List<SectionResponse?>? = null
)
