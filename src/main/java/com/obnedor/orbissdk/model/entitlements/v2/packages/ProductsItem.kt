/*
 * Gson model for one entry in a package response's products list.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * The name and description texts are nested objects, reached like shortDesc?.en; version is the
 * only numeric field, and any property may be null.
 */
data class ProductsItem(

	@field:SerializedName("packageID")
	val packageID: String? = null,

	@field:SerializedName("name")
	val name: Name? = null,

	@field:SerializedName("storeData")
	val storeData: StoreData? = null,

	@field:SerializedName("shortDesc")
	val shortDesc: ShortDesc? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("billingPlanID")
	val billingPlanID: String? = null,

	@field:SerializedName("version")
	val version: Int? = null,

	@field:SerializedName("longDesc")
	val longDesc: LongDesc? = null
)
