/*
 * Collects purchase settings from JSON: billing copy, premium packages, purchase options and
 * feature flags.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class PurchaseConfiguration(
    @SerializedName("billingCopy")
    val billingCopy: BillingCopy? = null,
    @SerializedName("premiumAssetPackages")
    val premiumAssetPackages: List<AssetPackage>? = null,
    @SerializedName("purchaseOptions")
    val purchaseOptions: PurchaseOptions? = null,
    @SerializedName("vouchersEnabled")
    val vouchersEnabled: Boolean? = null,
    @SerializedName("walletEnabled")
    val walletEnabled: Boolean? = null
)
