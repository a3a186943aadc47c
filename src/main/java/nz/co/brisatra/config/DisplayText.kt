/*
 * Three optional display strings, title, subtitle and watch-from-start text, each null if absent.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class DisplayText(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("watchFromStartText")
    val watchFromStartText: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null
)
