/*
 * Gson model for an error body. Every field is nullable and defaults to null, so missing keys
 * decode as null; debugMessage is the only var, so it can be set after decoding.
 */
package com.obnedor.orbissdk.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @SerializedName("entitled") val entitled: Boolean? = null,
    @SerializedName("requestID") val requestID: String? = null,
    @SerializedName("assetID") val assetID: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("errorCode") val errorCode: Int? = null,
    @SerializedName("timestamp") val timestamp: String? = null,

    var debugMessage: String? = null
)
