/*
 * Gson-mapped holder for two optional billing text strings; absent keys stay null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class BillingCopy(
    @SerializedName("learnMore")
    val learnMore: String? = null,
    @SerializedName("purchaseStep2SubDetails")
    val purchaseStep2SubDetails: String? = null
)
