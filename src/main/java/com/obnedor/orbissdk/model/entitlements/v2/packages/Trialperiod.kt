/*
 * Gson model of a trial period, with cycleLength kept as text and cycles as an Int.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

data class Trialperiod(

	@field:SerializedName("cycleLength")
	val cycleLength: String? = null,

	@field:SerializedName("cycles")
	val cycles: Int? = null
)
