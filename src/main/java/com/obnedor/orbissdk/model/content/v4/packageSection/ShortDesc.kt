/*
 * Gson model that holds a short description's English text, read from the key en.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class ShortDesc(
	@SerializedName("en")
	val en: String? = null
)
