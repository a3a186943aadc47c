/*
 * Carries an asset's provider details as optional strings that default to null: assetID, id and
 * category.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName

data class ContentProvider(
    @SerializedName("assetID")
    val assetID: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("category")
    val category: String? = null
)
