/*
 * Groups optional CMS IDs, device enablement and a notice.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Dai(
    @SerializedName("cmsID")
    val cmsID: CmsID? = null,
    @SerializedName("devicesEnabled")
    val devicesEnabled: DevicesEnabled? = null,
    @SerializedName("notice")
    val notice: Notice? = null
) {
    /**
     * The notice arrives as a JSON object holding one optional message.
     */
    data class Notice(@SerializedName("message") val message: String? = null)
}
