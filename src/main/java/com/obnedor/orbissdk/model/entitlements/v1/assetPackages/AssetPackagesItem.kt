/*
 * Pairs one asset ID with a list of package IDs; either stays null when absent.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class AssetPackagesItem(
    @SerializedName("assetID")
    val assetID: String? = null,
    @SerializedName("packageIDs")
    val packageIDs: List<String>? = null
)
