/*
 * Holds the paging counters for an asset list; each is nullable, so an absent value reads as null
 * rather than zero.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("totalCount")
    val totalCount: Int? = null
)
