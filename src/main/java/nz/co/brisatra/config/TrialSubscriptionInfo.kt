/*
 * Describes the trial offer: its package, its billing plan and how many days of entitlement it
 * grants, each nullable.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class TrialSubscriptionInfo(

	@field:SerializedName("packageId")
	val packageId: String? = null,

	@field:SerializedName("billingPlanId")
	val billingPlanId: String? = null,

	@field:SerializedName("entitlementPeriodDays")
	val entitlementPeriodDays: Int? = null
)
