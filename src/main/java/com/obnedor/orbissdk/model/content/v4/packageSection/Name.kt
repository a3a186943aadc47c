/*
 * Holds the English text of a name, read from the JSON key en.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class Name(

	@field:SerializedName("en")
	val en: String? = null
)
