/*
 * Holds a maximum bitrate and a nested Android block, both null when the JSON leaves them out.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class PlayerConfig(
        @SerializedName("maxBitrate")
        val maxBitrate: Int? = null,
        @SerializedName("android")
        val android: Android? = null
)
