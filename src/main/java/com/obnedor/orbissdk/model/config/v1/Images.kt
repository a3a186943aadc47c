/*
 * Holds two logo strings, header and channel, each read by Gson from its key.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class Images(
        @SerializedName("headerLogo")
        val headerLogo: String? = null,
        @SerializedName("channelLogo")
        val channelLogo: String? = null
)
