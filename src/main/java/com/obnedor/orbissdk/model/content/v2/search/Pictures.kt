/*
 * Maps picture strings keyed by labels such as 16x9 onto properties, since those keys cannot be
 * Kotlin names.
 */
package com.obnedor.orbissdk.model.content.v2.search

import com.google.gson.annotations.SerializedName

data class Pictures(

	@field:SerializedName("16x9")
	val jsonMember16x9: String? = null,

	@field:SerializedName("2x3")
	val jsonMember2x3: String? = null,

	@field:SerializedName("3x4")
	val jsonMember3x4: String? = null,

	@field:SerializedName("4x3")
	val jsonMember4x3: String? = null
)
