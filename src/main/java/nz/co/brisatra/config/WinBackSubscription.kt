/*
 * Names the billing plan and package of the win-back offer, both nullable.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class WinBackSubscription(

	@field:SerializedName("billingPlanId")
	val billingPlanId: String? = null,

	@field:SerializedName("packageId")
	val packageId: String? = null
)
