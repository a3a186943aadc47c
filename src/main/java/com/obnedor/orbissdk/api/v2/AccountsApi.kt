/*
 * Declares Retrofit endpoints under /oam for creating and renewing user tokens, anonymous
 * registration and login, account lookup and password reset. Call methods take the Authorization
 * value from the caller and send nothing until the Call is executed or enqueued. The suspend CR
 * methods set no Authorization header; they attach an AuthType to the OkHttp request through @Tag
 * and throw HttpException on a non-2xx reply. Paths start with a slash, so Retrofit replaces any
 * path in the base URL with them.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Tag

/**
 * Exposes the interactions with the Orbis services for managing
 * user accounts, sessions, and device IDs.
 */

interface AccountsApi {

    /**
     * A null geoPosition leaves the Geo-Position header off the request, because Retrofit skips
     * null header values.
     */
    @POST("/oam/v2/user/tokens")
    fun loginWithDeviceId(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String,
        @Header("Geo-Position") geoPosition: String?
    ): Call<AccountsResponse>

    @PUT("/oam/v2/user/tokens")
    fun renew(
        @Header("Authorization") authorization: String,
        @Header("Geo-Position") geoPosition: String?
    ): Call<AccountsResponse>

    /**
     * Sends the same PUT to the same path with the same headers as renew.
     */
    @PUT("/oam/v2/user/tokens")
    fun renewSession(
        @Header("Authorization") authorization: String,
        @Header("Geo-Position") geoPosition: String?
    ): Call<AccountsResponse>

    @GET("/oam/v1/user/accounts")
    fun getUserInfo(
        @Header("Authorization") authorization: String
    ): Call<AccountsResponse>

    /**
     * Uses the v1 tokens path, unlike the v2 renewals above, and sends no Geo-Position header.
     */
    @PUT("/oam/v1/user/tokens")
    fun renewAnonymousSession(
        @Header("Authorization") authorization: String
    ): Call<AccountsResponse>

    @POST("/oam/v2/anonymous/register")
    fun createAnonymousToken(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String
    ): Call<AccountsResponse>

    @POST("/oam/v2/anonymous/register")
    suspend fun createAnonymousTokenCR(
        @Body body: RequestBody,
        @Tag authType: AuthType = AuthType.CLIENT_CREDENTIALS
    ): AccountsResponse

    @POST("/oam/v2/anonymous/login")
    fun loginWithAnonymousId(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String
    ): Call<AccountsResponse>

    /**
     * authType has a default but the geoPosition after it does not, so a caller who wants the
     * CLIENT_CREDENTIALS tag must pass geoPosition by name.
     */
    @POST("/oam/v2/user/tokens")
    suspend fun loginWithDeviceIdCR(
        @Body body: RequestBody,
        @Tag authType: AuthType = AuthType.CLIENT_CREDENTIALS,
        @Header("Geo-Position") geoPosition: String?
    ): AccountsResponse

    @POST("/oam/v1/user/accounts/password/reset")
    fun requestPasswordReset(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String
    ): Call<AccountsResponse>

    @POST("/oam/v1/user/tokens")
    suspend fun loginCR(
        @Body body: RequestBody,
        @Tag authType: AuthType = AuthType.CLIENT_CREDENTIALS
    ): AccountsResponse

    /**
     * Defaults to the ACCESS_TOKEN tag, while the login CR methods default to CLIENT_CREDENTIALS;
     * geoPosition must be passed by name to keep that default.
     */
    @PUT("/oam/v2/user/tokens")
    suspend fun renewSessionCR(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Header("Geo-Position") geoPosition: String?
    ): AccountsResponse
}
