/*
 * Price data that holds only an NZD amount, read as a Double. Gson ignores other keys.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class VindiciaPriceData(
	@SerializedName("NZD")
	val nzd: Double? = null
)
