/*
 * Gson model of a package-section response. Each JSON key maps through @SerializedName to a
 * nullable property that defaults to null, so a missing key stays null. Success data (packages,
 * products, billing plans, media items) and error fields (errorMessage, message, errorCode) share
 * this one type, so callers must check which group is set.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem

/**
 * The two ByResourceID keys stay as raw JsonElement trees, which callers must parse themselves.
 */
data class SectionResponse(
    @SerializedName("entitled")
	val entitled: List<String>? = null,

    @SerializedName("metadata")
	val metadata: Metadata? = null,

    @SerializedName("requestID")
	val requestID: String? = null,

    @SerializedName("id")
	val id: String? = null,

    @SerializedName("packages")
	val packages: List<PackagesItem>? = null,

    @SerializedName("title")
	val title: String? = null,

    @SerializedName("items")
	val items: List<OrbisMediaItem>? = null,

    @SerializedName("productsByResourceID")
	val productsByResourceID: JsonElement? = null,

    @SerializedName("timestamp")
	val timestamp: String? = null,

    @SerializedName("products")
	val products: List<ProductsItem>? = null,

    @SerializedName("billingPlans")
	val billingPlans: List<BillingPlansItem>? = null,

    @SerializedName("packagesByResourceID")
	val packagesByResourceID: JsonElement? = null,

    @SerializedName("errorMessage")
    val errorMessage: String? = null,

    @SerializedName("message")
    val message : String? = null,

    @SerializedName("errorCode")
    val errorCode : String? = null
)
