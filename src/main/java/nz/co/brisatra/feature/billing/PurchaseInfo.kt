package nz.co.brisatra.feature.billing

import com.google.gson.annotations.SerializedName

/**
 * One purchase option of an asset; value is its price as text, e.g. "24.99".
 */
data class PurchaseInfo(
    @SerializedName("value")
    val value: String? = null
)
