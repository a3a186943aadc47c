/*
 * Maps the "android" key to text; nothing here parses or compares versions.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class MinVersions(
    @SerializedName("android")
    val android: String? = null
)
