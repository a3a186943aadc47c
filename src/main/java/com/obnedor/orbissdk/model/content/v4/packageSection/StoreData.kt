/*
 * Wraps store data. The JSON key Vindicia maps to vindiciaStoreData, which is null when absent.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

import com.google.gson.annotations.SerializedName

data class StoreData(
	@SerializedName("Vindicia")
	val vindiciaStoreData: VindiciaStoreData? = null
)
