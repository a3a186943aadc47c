/*
 * A Vindicia store entry: a product ID plus nested CustomData, each null when missing from the
 * JSON.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class VindiciaStoreData(

	@SerializedName("storeProductID")
	val storeProductID: String? = null,

	@SerializedName("customData")
	val customData: CustomData? = null
)
