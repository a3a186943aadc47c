/*
 * Gson-mapped wrapper for one optional integer; null when JSON omits it.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Bitrate(
    @SerializedName("defaultMax")
    val defaultMax: Int? = null
)
