/*
 * Declares Retrofit endpoints for schedule listings and for one or all EPG stations. Each has a
 * Call form that takes an Authorization string and a suspend CR form tagged with an AuthType that
 * defaults to ACCESS_TOKEN. Geo-Position is a non-null String in every method here, so callers
 * must always supply it.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v2.epg.stations.StationsResponse
import com.obnedor.orbissdk.model.content.v2.schedule.ScheduleResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Exposes the interactions with the Orbis services for querying schedule
 * information.
 */

interface ScheduleApi {

    /**
     * Every query value is a required String, count included, so the caller must convert numbers
     * to text. The dotted keys endTime.gte and startTime.lte are sent literally as written.
     */
    @GET("/ocm/v2/schedule")
    fun schedule(@Header("Authorization") authorization: String,
                 @Query("stationIDs") stationIds: String,
                 @Query("endTime.gte") endTimeGte: String,
                 @Query("startTime.lte") startTimeLte: String,
                 @Query("count") count: String,
                 @Header("Geo-Position") geoPosition: String): Call<ScheduleResponse>

    /**
     * The tag default comes first, so a caller must pass the remaining arguments by name to rely
     * on it.
     */
    @GET("/ocm/v2/schedule")
    suspend fun getScheduleCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                    @Query("stationIDs") stationIds: String,
                    @Query("endTime.gte") endTimeGte: String,
                    @Query("startTime.lte") startTimeLte: String,
                    @Query("count") count: String,
                    @Header("Geo-Position") geoPosition: String): ScheduleResponse

    /**
     * id is URL-encoded into the path, so one station ID fills the single {id} segment.
     */
    @GET("/ocm/v2/epg/stations/{id}")
    fun station(@Header("Authorization") authorization: String,
                @Path("id") id: String,
                @Header("Geo-Position") geoPosition: String): Call<StationsResponse>

    @GET("/ocm/v2/epg/stations/{id}")
    suspend fun getStationCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                             @Path("id") id: String,
                             @Header("Geo-Position") geoPosition: String): StationsResponse

    @GET("/ocm/v2/epg/stations")
    fun stations(@Header("Authorization") authorization: String,
                 @Header("Geo-Position") geoPosition: String): Call<StationsResponse>

    /**
     * Lists all stations with no query parameters; only the tag and the Geo-Position header vary
     * between calls.
     */
    @GET("/ocm/v2/epg/stations")
    suspend fun getStationsCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                   @Header("Geo-Position") geoPosition: String): StationsResponse
}
