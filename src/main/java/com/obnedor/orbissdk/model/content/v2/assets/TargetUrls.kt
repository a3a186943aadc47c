/*
 * Groups the DASH and HLS URL pairs read by Gson; either may be null.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName

data class TargetUrls (
	@SerializedName("dash")
	val dashUrls: OrbisUrls? = null,

	@SerializedName("hls")
	val hlsUrls: OrbisUrls? = null
)
