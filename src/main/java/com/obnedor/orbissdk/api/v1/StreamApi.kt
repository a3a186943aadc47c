/*
 * Declares the Retrofit endpoints that read, update, stop and delete per-asset stream positions
 * under /oxm/v1/streams. The history, streaming and stopped calls each come in two forms. One is a
 * blocking Call variant that takes the raw Authorization header value from the caller. The other
 * is a suspend variant that returns the body directly and passes an AuthType as a request tag
 * instead of a header. The asset id fills the {assetID} path segment. Progress updates send the
 * position in seconds as a string query parameter, together with a device value.
 */
package com.obnedor.orbissdk.api.v1

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.experience.StreamProgress
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Retrofit generates the implementation, and the overloads are told apart by their parameter
 * types, so each pair shares a name.
 */
interface StreamApi {

    /**
     * The caller must pass the complete header value, because Retrofit sends it unchanged. Nothing
     * is sent until execute or enqueue is called on the returned Call.
     */
    @GET("/oxm/v1/streams/history")
    fun getStreamProgressHistory(
        @Header("Authorization") token: String
    ): Call<List<StreamProgress>>

    @GET("/oxm/v1/streams/history")
    suspend fun getStreamProgressHistory(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN
    ): List<StreamProgress>

    /**
     * Get stream position
     */
    @GET("/oxm/v1/streams/{assetID}")
    fun getStreamProgress(
        @Header("Authorization") token: String,
        @Path("assetID") assetId: String
    ): Call<StreamProgress>

    /**
     * Update stream position
     */
    @PUT("/oxm/v1/streams/{assetID}/streaming")
    fun putStreamProgress(
        @Header("Authorization") token: String,
        @Path("assetID") assetId: String,
        @Query("device") device: String,
        @Query("progress") currentPositionInSeconds: String
    ): Call<StreamProgress>

    /**
     * Update stream position
     */
    @PUT("/oxm/v1/streams/{assetID}/streaming")
    suspend fun putStreamProgress(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("assetID") assetId: String,
        @Query("device") device: String,
        @Query("progress") currentPositionInSeconds: String
    ): StreamProgress

    /**
     * Update stream stopped position
     */
    @PUT("/oxm/v1/streams/{assetID}/stopped")
    fun stopStreamProgress(
        @Header("Authorization") token: String,
        @Path("assetID") assetId: String,
        @Query("device") device: String,
        @Query("progress") currentPositionInSeconds: String
    ): Call<StreamProgress>

    /**
     * Update stream stopped position
     */
    @PUT("/oxm/v1/streams/{assetID}/stopped")
    suspend fun stopStreamProgress(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("assetID") assetId: String,
        @Query("device") device: String,
        @Query("progress") currentPositionInSeconds: String
    ): StreamProgress

    /**
     * Delete stream progress
     */
    @DELETE("/oxm/v1/streams/{assetID}")
    fun deleteStreamProgress(
        @Header("Authorization") token: String,
        @Path("assetID") assetId: String
    ): Call<StreamProgress>
}
