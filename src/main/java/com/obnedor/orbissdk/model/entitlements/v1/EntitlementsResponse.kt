/*
 * Wraps the Entitlement list plus request metadata; a missing list stays null, not empty.
 */
package com.obnedor.orbissdk.model.entitlements.v1

import com.google.gson.annotations.SerializedName

data class EntitlementsResponse(
    @SerializedName("entitlements")
    val entitlements: List<Entitlement>? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
