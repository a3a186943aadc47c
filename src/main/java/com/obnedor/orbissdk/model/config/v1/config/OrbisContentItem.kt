/*
 * One content reference inside Settings, naming an app, a page and a collection by their string
 * identifiers.
 */
package com.obnedor.orbissdk.model.config.v1.config

import com.google.gson.annotations.SerializedName

data class OrbisContentItem(

	@field:SerializedName("appName")
	val appName: String? = null,

	@field:SerializedName("pageId")
	val pageId: String? = null,

	@field:SerializedName("collectionId")
	val collectionId: String? = null
)
