/*
 * Gson model for one billing plan: each JSON key maps onto a field of the same name, and any key
 * missing from the JSON leaves its field null.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * trialperiod is typed Any, so Gson fills it with a map, list, string, Double or Boolean, matching
 * the JSON value.
 */
data class BillingPlansItem(

	@field:SerializedName("recurrence")
	val recurrence: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("trialperiod")
	val trialperiod: Any? = null,

	@field:SerializedName("customData")
	val customData: CustomData? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("prices")
	val prices: Prices? = null
)
