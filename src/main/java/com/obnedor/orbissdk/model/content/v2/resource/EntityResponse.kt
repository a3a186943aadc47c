/*
 * Gson target for a content response whose item list may arrive under any one of several
 * collection keys, always read as OrbisMediaItem entries. The metadata field uses Metadata from
 * this same package, which holds source and id strings.
 */
package com.obnedor.orbissdk.model.content.v2.resource

import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem

data class EntityResponse(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName(
        value = "epg/teamCompetitions",
        alternate = [
            "assets",
            "epg/competitions",
            "epg/episodes",
            "epg/events",
            "epg/movies",
            "epg/stations",
            "seasons",
            "shows",
            "vod/competitions",
            "vod/episodes",
            "vod/movies",
            "vod/teamCompetitions",
            "vod/events",
            "serviceProviders",
            "serviceProviderCategories",
            "genres",
            "banners",
            "live/competitions",
            "live/events",
            "live/teamCompetitions"
        ]
    )
    val resource: List<OrbisMediaItem>? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
