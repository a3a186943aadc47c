/*
 * Holds one parsed assets response: paging metadata, the asset list, and the request ID and
 * timestamp kept as raw strings.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName

data class AssetResponse(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("assets")
    val assets: List<AssetsItem>? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
