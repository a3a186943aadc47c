/*
 * Groups the two subscription offers read from JSON, a trial and a win-back; either may be null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class PurchaseOptions(

	@field:SerializedName("trialSubscription")
	val trialSubscription: TrialSubscriptionInfo? = null,

	@field:SerializedName("winBackSubscription")
	val winBackSubscription: WinBackSubscription? = null
)
