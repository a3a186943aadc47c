/*
 * Gson model wrapping the price data held under the "Vindicia" key.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

data class Prices(

	@field:SerializedName("Vindicia")
	val vindicia: Vindicia? = null
)
