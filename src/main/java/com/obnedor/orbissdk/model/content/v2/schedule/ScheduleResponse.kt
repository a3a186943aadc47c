package com.obnedor.orbissdk.model.content.v2.schedule

import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v4.pages.Metadata

/**
 * The schedule of the stations asked for; each item names its station in stationID.
 */
data class ScheduleResponse(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("schedule")
    val schedule: List<OrbisMediaItem?>? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
