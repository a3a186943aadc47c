/*
 * Wraps a CastReceiverId read from the JSON key receiverID, not castReceiverId.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Chromecast(
    @SerializedName("receiverID")
    val castReceiverId: CastReceiverId? = null
)
