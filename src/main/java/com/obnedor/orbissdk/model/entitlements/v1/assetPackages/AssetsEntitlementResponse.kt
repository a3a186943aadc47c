/*
 * Holds billing plans, asset-package pairs, packages, request ID and timestamp as separate
 * nullable fields that nothing here links together, and each absent key stays null.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class AssetsEntitlementResponse(
    @SerializedName("billingPlans")
    val billingPlans: List<BillingPlansItem>? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("assetPackages")
    val assetPackages: List<AssetPackagesItem>? = null,
    @SerializedName("packages")
    val packages: List<PackagesItem>? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
