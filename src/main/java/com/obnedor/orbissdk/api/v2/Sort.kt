/*
 * Lists sort fields. Gson reads and writes each constant by its @SerializedName string, so NAME
 * appears in JSON as "name" and START_TIME as "startTime".
 */
package com.obnedor.orbissdk.api.v2

import com.google.gson.annotations.SerializedName

enum class Sort {

    @SerializedName("name")
    NAME,

    @SerializedName("updated")
    UPDATED,

    @SerializedName("created")
    CREATED,

    @SerializedName("startTime")
    START_TIME,

    @SerializedName("endTime")
    END_TIME,

    @SerializedName("relevance")
    RELEVANCE,

    @SerializedName("liveEventDate")
    LIVE_EVENT_DATE,

    @SerializedName("publishStart")
    PUBLISH_START
}
