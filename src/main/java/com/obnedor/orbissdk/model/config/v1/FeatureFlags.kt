/*
 * Gson-mapped device-location switches, one per platform, that both default to true when built in
 * Kotlin without arguments.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class FeatureFlags(
    @SerializedName("deviceLocationEnabledIOS")
    val deviceLocationEnabledIOS: Boolean = true,
    @SerializedName("deviceLocationEnabledAndroid")
    val deviceLocationEnabledAndroid: Boolean = true,

)
