/*
 * Holds the fields Gson reads from an entitlement token reply, each mapped from the JSON key named
 * in its annotation.
 */
package com.obnedor.orbissdk.model.entitlements.v2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key missing from the JSON stays null.
 * Nothing here ties entitled to the error fields or the token.
 */
data class EntitlementTokenResponse(

	@field:SerializedName("entitled")
	val entitled: Boolean? = null,

	@field:SerializedName("requestID")
	val requestID: String? = null,

	@field:SerializedName("assetID")
	val assetID: String? = null,

	@field:SerializedName("errorCode")
	val errorCode: String? = null,

	@field:SerializedName("errorMessage")
	val errorMessage: String? = null,

	@field:SerializedName("tokenType")
	val tokenType: String? = null,

	@field:SerializedName("entitlementToken")
	val entitlementToken: String? = null,

	@field:SerializedName("timestamp")
	val timestamp: String? = null,

	@field:SerializedName("message")
	val message: String? = null
)
