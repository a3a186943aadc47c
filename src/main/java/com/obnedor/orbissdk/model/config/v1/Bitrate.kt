/*
 * Gson-mapped bitrate settings holding one optional default maximum value.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class Bitrate(
    @SerializedName("defaultMax")
    val defaultMax: Int? = null
)
