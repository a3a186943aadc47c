package com.obnedor.orbissdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Each property holds the image for the aspect ratio in its JSON key; any ratio missing from the
 * payload stays null.
 */
@Parcelize
data class Pictures(
    @SerializedName("16x9")
    val jsonMember16x9: String? = null,
    @SerializedName("2x3")
    val jsonMember2x3: String? = null,
    @SerializedName("3x4")
    val jsonMember3x4: String? = null,
    @SerializedName("4x3")
    val jsonMember4x3: String? = null
) : Parcelable
