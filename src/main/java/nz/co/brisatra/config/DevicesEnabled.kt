/*
 * Holds one nullable Boolean for android, so callers handle three states.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class DevicesEnabled(
    @SerializedName("android")
    val android: Boolean? = null
)
