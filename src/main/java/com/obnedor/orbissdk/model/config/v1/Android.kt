/*
 * Gson-mapped player settings: an optional bitrate block and a stall failover timeout in seconds.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("bitrate")
    val bitrate: Bitrate? = null,
    @SerializedName("playerStalledFailoverTimeoutSec")
    val playerStalledFailoverTimeoutSec: Int?,
)
