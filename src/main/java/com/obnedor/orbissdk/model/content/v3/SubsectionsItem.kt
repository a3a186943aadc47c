/*
 * Gson model of one content block in a section, pairing block ID, type, label and highlighters
 * with media items from the v2 schedule model.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem

/**
 * items is a var, so the media list can be replaced after parsing; each field defaults to null
 * when its key is absent.
 */
data class SubsectionsItem(

    @field:SerializedName("blockId")
    val blockId: String? = null,

    @field:SerializedName("highlighters")
    val highlighters: Highlighters? = null,

    @field:SerializedName("blockType")
    val blockType: String? = null,

    @field:SerializedName("blockLabel")
    val blockLabel: String? = null,

    @field:SerializedName("items")
    var items: List<OrbisMediaItem>? = null
)
