/*
 * One high-volume event entry: headline, descriptions, match ID, picture IDs and a redirect
 * window, all nullable.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class HighVolumeEventsItem(
    @SerializedName("redirectEndTime")
    val redirectEndTime: String? = null,
    @SerializedName("eventDescription")
    val eventDescription: String? = null,
    @SerializedName("pictureIds")
    val pictureIds: PictureIds? = null,
    @SerializedName("timeDescription")
    val timeDescription: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("matchId")
    val matchId: String? = null,
    @SerializedName("redirectStartTime")
    val redirectStartTime: String? = null
)
