/*
 * Describes one product that Gson reads from JSON. It points to its package and billing plan by id
 * strings, nests its name and descriptions, and carries a nullable integer version.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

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
