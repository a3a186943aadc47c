/*
 * Pairs optional Features with FeatureFlags, the latter read from the JSON key flags.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class FeatureConfiguration(
    @SerializedName("features")
    val features: Features? = null,
    @SerializedName("flags")
    val featureFlags: FeatureFlags? = null
)
