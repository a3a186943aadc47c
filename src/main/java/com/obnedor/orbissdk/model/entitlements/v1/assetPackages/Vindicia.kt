/*
 * Holds the Double read from the "NZD" key, or null when that key is absent.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class Vindicia(

    @field:SerializedName("NZD")
    val nZD: Double? = null
)
