/*
 * Trial period model. cycleLength is typed Any?, so Gson yields a Double for a number and a map
 * for an object.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class Trialperiod(

	@SerializedName("cycleLength")

	val cycleLength: Any? = null,

	@SerializedName("cycles")
	val cycles: Int? = null
)
