/*
 * Gson-mapped set of three optional ID strings, one each for live, liveToVod and vod.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class CmsID(
    @SerializedName("live")
    val live: String? = null,
    @SerializedName("liveToVod")
    val liveToVod: String? = null,
    @SerializedName("vod")
    val vod: String? = null
)
