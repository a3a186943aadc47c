/*
 * Groups optional chromecast and dai settings; absent keys stay null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Features(
    @SerializedName("chromecast")
    val chromecast: Chromecast? = null,
    @SerializedName("dai")
    val dai: Dai? = null
)
