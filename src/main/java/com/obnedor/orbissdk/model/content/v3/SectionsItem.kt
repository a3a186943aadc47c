/*
 * Gson model of the section entry used by PageResponse, with a single label alongside a labels
 * list.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

/**
 * Unlike Section, its subsections list type has non-null elements, and every property is
 * read-only.
 */
data class SectionsItem(

    @field:SerializedName("sectionID")
    val sectionID: String? = null,

    @field:SerializedName("subsections")
    val subsections: List<SubsectionsItem>? = null,

    @field:SerializedName("label")
    val label: String? = null,

    @field:SerializedName("labels")
    val labels: List<String>? = null
)
