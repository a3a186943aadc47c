/*
 * Holds the source and id strings carried in a response's metadata block.
 */
package com.obnedor.orbissdk.model.content.v2.resource

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("id")
    val id: String? = null
)
