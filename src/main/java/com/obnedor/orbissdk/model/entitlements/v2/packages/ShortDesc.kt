/*
 * Gson model holding a product's short description text under the "en" key.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

data class ShortDesc(

	@field:SerializedName("en")
	val en: String? = null
)
