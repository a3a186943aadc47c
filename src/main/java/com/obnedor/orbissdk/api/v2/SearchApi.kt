/*
 * Declares the search endpoint in two forms that share one path and the same query keys. Every
 * filter defaults to null, and Retrofit leaves null query and header values out of the URL, so
 * only the arguments a caller sets are sent. The one exception is count, which defaults to "100".
 * The Call form takes an Authorization string and a Sort enum. The suspend form takes an AuthType
 * tag that defaults to ACCESS_TOKEN, and it takes sort as a plain String.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v2.search.OrbisSearchResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Exposes the interactions with the Orbis services for performing item
 * searches.
 */

interface SearchApi {

    /**
     * Passing null for count drops that parameter, while leaving the argument out sends "100".
     * offset is an Int and is sent as its decimal text, such as offset=200.
     */
    @GET("/ocm/v2/search")
    fun search(@Header("Authorization") authorization: String,
               @Query("count") count: String? = "100",
               @Query("offset") offset: Int? = null,
               @Query("sort") sort: Sort? = null,
               @Header("Geo-Position") geoPosition: String? = null,
               @Query("endTime.gte") endTimeGte: String? = null,
               @Query("startTime.lte") startTimeLte: String? = null,
               @Query("liveEventDate.gte") liveEventDateGte: String? = null,
               @Query("liveEventDate.lte") liveEventDateLte: String? = null,
               @Query("types") types: String? = null,
               @Query("query") query: String? = null,
               @Query("Key") key: String? = null,
               @Query("include") include: String? = null,
               @Query("sortOrder") sortOrder: SortOrder? = null,
               @Query("searchMethods") searchMethods: String? = null,
               @Query("published") published: String? = null,
               @Query("aliases") aliases: String? = null,
               @Query("genreIDs") genreIds: String? = null,
               @Query("sportIDs") sportIds: String? = null,
               @Query("leagueIDs") leagueIds: String? = null,
               @Query("teamIDs") teamIds: String? = null): Call<OrbisSearchResponse>

    /**
     * sort is a String here rather than a Sort, so its value is sent exactly as given, while
     * sortOrder is still the SortOrder enum. To keep the ACCESS_TOKEN default, a caller must name
     * the arguments that follow it.
     */
    @GET("/ocm/v2/search")
    suspend fun searchCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
               @Query("count") count: String? = "100",
               @Query("offset") offset: Int? = null,
               @Query("sort") sort: String? = null,
               @Header("Geo-Position") geoPosition: String? = null,
               @Query("endTime.gte") endTimeGte: String? = null,
               @Query("startTime.lte") startTimeLte: String? = null,
               @Query("liveEventDate.gte") liveEventDateGte: String? = null,
               @Query("liveEventDate.lte") liveEventDateLte: String? = null,
               @Query("types") types: String? = null,
               @Query("query") query: String? = null,
               @Query("Key") key: String? = null,
               @Query("include") include: String? = null,
               @Query("sortOrder") sortOrder: SortOrder? = null,
               @Query("searchMethods") searchMethods: String? = null,
               @Query("published") published: String? = null,
               @Query("aliases") aliases: String? = null,
               @Query("genreIDs") genreIds: String? = null,
               @Query("sportIDs") sportIds: String? = null,
               @Query("leagueIDs") leagueIds: String? = null,
               @Query("teamIDs") teamIds: String? = null): OrbisSearchResponse
}
