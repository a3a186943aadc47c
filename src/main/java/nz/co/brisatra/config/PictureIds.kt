/*
 * Holds one picture identifier for each aspect-ratio key.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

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
