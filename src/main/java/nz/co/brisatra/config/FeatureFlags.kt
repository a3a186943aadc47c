/*
 * Three non-null Boolean switches, each defaulting to true, so a key missing from JSON leaves that
 * feature enabled.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class FeatureFlags(
    @SerializedName("deviceLocationEnabledIOS")
    val deviceLocationEnabledIOS: Boolean = true,
    @SerializedName("deviceLocationEnabledAndroid")
    val deviceLocationEnabledAndroid: Boolean = true,
    @SerializedName("recurlyBillingEnabled")
    val recurlyBillingEnabled: Boolean = true
)
