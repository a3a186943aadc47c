/*
 * Holds one picture id string for each of the aspect-ratio keys 16x9, 2x3, 3x4 and 4x3.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

/**
 * The property names use a prefix because Kotlin identifiers cannot begin with a digit.
 */
data class PictureIds(
        @SerializedName("16x9")
        val jsonMember16x9: String? = null,
        @SerializedName("2x3")
        val jsonMember2x3: String? = null,
        @SerializedName("3x4")
        val jsonMember3x4: String? = null,
        @SerializedName("4x3")
        val jsonMember4x3: String? = null
)
