package com.obnedor.orbissdk.model.content.v4.pages

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem

/**
 * One section (rail) of a page. palettes stays raw JSON, e.g. {"ftrail":{"background":"#RRGGBB"}}.
 */
data class SectionResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<OrbisMediaItem?>? = null,
    @SerializedName("palettes")
    val palettes: JsonElement? = null
)
