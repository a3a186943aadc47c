/*
 * Carries a trial offer's package id, billing plan id and entitlement length in days, each
 * optional.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class TrialSubscriptionInfo (
    @SerializedName("packageId") val packageId : String? = null,
    @SerializedName("billingPlanId") val billingPlanId : String? = null,
    @SerializedName("entitlementPeriodDays") val entitlementPeriodDays : Int? = null

)
