/*
 * Holds one billing plan that Gson reads from JSON. Each property stays null when its key is
 * missing, and the trial period and prices nest into their own classes.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class BillingPlansItem(

	@field:SerializedName("recurrence")
	val recurrence: Any? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("trialperiod")
	val trialperiod: Trialperiod? = null,

	@field:SerializedName("customData")
	val customData: Any? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("prices")
	val prices: Prices? = null
)
