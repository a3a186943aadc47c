/*
 * Gson model of the top-level package response, bundling billing plans, products, package data, an
 * entitlement flag and request details.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves it null; "package" is a
 * Kotlin keyword, hence the name orbisPackage.
 */
data class PackageResponse(

	@field:SerializedName("billingPlans")
	val billingPlans: List<BillingPlansItem?>? = null,

	@field:SerializedName("entitled")
	val entitled: Boolean? = null,

	@field:SerializedName("metadata")
	val metadata: Metadata? = null,

	@field:SerializedName("package")
	val orbisPackage: OrbisPackage? = null,

	@field:SerializedName("requestID")
	val requestID: String? = null,

	@field:SerializedName("timestamp")
	val timestamp: String? = null,

	@field:SerializedName("products")
	val products: List<ProductsItem?>? = null
)
