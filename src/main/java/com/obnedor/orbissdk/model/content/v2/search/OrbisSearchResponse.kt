/*
 * Models a search reply whose results are OrbisMediaItem entries, sent with entitlement, product
 * and billing plan lists; Gson fills each property from the JSON key named in its annotation.
 */
package com.obnedor.orbissdk.model.content.v2.search

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.content.v4.packageSection.BillingPlansItem
import com.obnedor.orbissdk.model.content.v4.packageSection.ProductsItem

/**
 * productsByResourceID stays an unparsed JsonElement, so callers must read its shape themselves;
 * any absent key leaves its property null.
 */
data class OrbisSearchResponse(

    @field:SerializedName("metadata")
    val metadata: Metadata? = null,

    @field:SerializedName("requestID")
    val requestID: String? = null,

    @field:SerializedName("results")
    val results: List<OrbisMediaItem>? = null,

    @field:SerializedName("timestamp")
    val timestamp: String? = null,

    @field:SerializedName("entitled")
    val entitled: List<String>? = null,

    @field:SerializedName("productsByResourceID")
    val productsByResourceID: JsonElement? = null,

    @field:SerializedName("products")
    val products: List<ProductsItem>? = null,

    @field:SerializedName("billingPlans")
    val billingPlans: List<BillingPlansItem>? = null
)
