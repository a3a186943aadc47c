/*
 * Describes one billing plan; because recurrence and trialperiod are Any?, Gson fills them with
 * generic values like maps, doubles or strings, which callers must check before use.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class BillingPlansItem(
    @SerializedName("recurrence")
    val recurrence: Any? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("trialperiod")
    val trialperiod: Any? = null,
    @SerializedName("customData")
    val customData: CustomData? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("prices")
    val prices: Prices? = null
)
