/*
 * Gson-mapped pair of primary and backup URL strings; either may be null.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName

data class OrbisUrls(
	@SerializedName("backup")
	val backup: String? = null,

	@SerializedName("primary")
	val primary: String? = null
)
