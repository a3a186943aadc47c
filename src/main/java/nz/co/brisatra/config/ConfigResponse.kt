/*
 * Top-level Gson target for the configuration JSON, grouping five configuration sections and a
 * version string. Each field defaults to null, so callers must null-check any section the JSON
 * omits.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("appConfiguration")
    val appConfiguration: AppConfiguration? = null,
    @SerializedName("contentConfiguration")
    val contentConfiguration: ContentConfiguration? = null,
    @SerializedName("featureConfiguration")
    val featureConfiguration: FeatureConfiguration? = null,
    @SerializedName("playerConfiguration")
    val playerConfiguration: PlayerConfiguration? = null,
    @SerializedName("purchaseConfiguration")
    val purchaseConfiguration: PurchaseConfiguration? = null,
    @SerializedName("versionNumber")
    val versionNumber: String? = null
)
