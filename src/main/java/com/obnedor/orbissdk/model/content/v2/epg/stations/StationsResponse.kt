/*
 * Gson target for a station listing response, where the station list arrives under the literal
 * JSON key "epg/stations"; missing keys stay null.
 */
package com.obnedor.orbissdk.model.content.v2.epg.stations

import com.google.gson.annotations.SerializedName

data class StationsResponse(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("epg/stations")
    val epgStations: List<EpgStationsItem>? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
)
