/*
 * Declares suspend endpoints that fetch the watchlist and add or remove one asset by id. Each
 * returns a WatchlistResponse and tags the request with an AuthType that defaults to ACCESS_TOKEN.
 */
package com.obnedor.orbissdk.api.v1

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.experience.watchlist.WatchlistResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

interface WatchlistApi {
    /**
     * The full=true query is fixed in the path literal, so every fetch sends it.
     */
    @GET("/oxm/v1/towatch?full=true")
    suspend fun getWatchlist(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN
    ): WatchlistResponse

    @PUT("/oxm/v1/towatch/{assetID}")
    suspend fun addToWatchlist(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("assetID") assetId: String
    ): WatchlistResponse

    @DELETE("/oxm/v1/towatch/{assetID}")
    suspend fun deleteFromWatchlist(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("assetID") assetId: String
    ): WatchlistResponse
}
