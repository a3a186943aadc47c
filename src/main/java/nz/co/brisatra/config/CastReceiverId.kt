/*
 * Gson-mapped pair of optional receiver ID strings, keyed android and androidCaf.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class CastReceiverId(
    @SerializedName("android")
    val android: String? = null,
    @SerializedName("androidCaf")
    val androidCaf: String? = null
)
