/*
 * Gson model of a section with an ID, a label and a list of subsections.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

/**
 * The subsections list type allows null elements, and label is a var that can be replaced after
 * parsing.
 */
data class Section(

    @field:SerializedName("subsections")
    val subsections: List<SubsectionsItem?>? = null,

    @field:SerializedName("label")
    var label: String? = null,

    @field:SerializedName("sectionID")
    val sectionID: String? = null
)
