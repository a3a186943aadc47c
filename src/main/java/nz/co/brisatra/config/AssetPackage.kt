/*
 * Pairs a package's name with its package id, both optional strings from JSON.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class AssetPackage(

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("packageId")
	val packageId: String? = null
)
