/*
 * Gson model for a product's store data, which uses the same Vindicia type as Prices.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

data class StoreData(

	@field:SerializedName("Vindicia")
	val vindicia: Vindicia? = null
)
