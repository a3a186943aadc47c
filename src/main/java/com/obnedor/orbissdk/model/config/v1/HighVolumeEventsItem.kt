/*
 * Carries one event entry read from JSON by Gson, including a match id, a nested PictureIds and
 * redirect start and end times kept as plain strings.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 */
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
