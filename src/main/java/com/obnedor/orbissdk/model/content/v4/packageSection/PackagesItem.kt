/*
 * Describes one package that Gson reads from JSON, with a region whitelist as a string list and
 * text and flags as nullable values. The productIDs and billingPlanIDs fields are untyped, so
 * their JSON shape is not checked here.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class PackagesItem(

	@field:SerializedName("regionWhitelist")
	val regionWhitelist: List<String>? = null,

	@field:SerializedName("productIDs")
	val productIDs: Any? = null,

	@field:SerializedName("bypassEntitlementCheck")
	val bypassEntitlementCheck: Boolean? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("customData")
	val customData: CustomData? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("billingPlanIDs")
	val billingPlanIDs: Any? = null
)
