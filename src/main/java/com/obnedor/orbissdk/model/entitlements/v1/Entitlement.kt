/*
 * Holds one entitlement decoded by Gson; dates stay raw strings, and every absent key leaves its
 * field null.
 */
package com.obnedor.orbissdk.model.entitlements.v1

import com.google.gson.annotations.SerializedName

data class Entitlement(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("packageID")
    val packageID: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null
)
