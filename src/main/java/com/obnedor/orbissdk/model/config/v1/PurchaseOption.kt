/*
 * Describes one purchase option by package id, billing plan id and entitlement length in days.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so unlike the other models here they can be changed after parsing.
 */
data class PurchaseOption (
    @SerializedName("packageId")
    var packageId: String? = null,
    @SerializedName("billingPlanId")
    var billingPlanId: String? = null,
    @SerializedName("entitlementPeriodDays")
    var entitlementPeriodDays: Int? = null
)
