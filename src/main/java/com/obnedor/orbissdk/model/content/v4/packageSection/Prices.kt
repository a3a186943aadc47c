/*
 * Groups prices under one capitalized JSON key, which maps to the vindicia property.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class Prices(

	@field:SerializedName("Vindicia")
	val vindicia: VindiciaPriceData? = null
)
