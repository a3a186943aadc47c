/*
 * Holds player limits; maxBitrate is null, not zero, when the JSON omits it.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class PlayerConfiguration(
    @SerializedName("maxBitrate")
    val maxBitrate: Int? = null,
    @SerializedName("android")
    val android: Android? = null
)
