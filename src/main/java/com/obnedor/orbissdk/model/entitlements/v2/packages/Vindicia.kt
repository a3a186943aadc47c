/*
 * Gson model shared by Prices and StoreData, carrying a store product ID and a nested custom data
 * object.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

data class Vindicia(

	@field:SerializedName("storeProductID")
	val storeProductID: String? = null,

	@field:SerializedName("customData")
	val customData: CustomData? = null
)
