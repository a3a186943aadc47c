/*
 * Declares Retrofit endpoints for reading a user's entitlements, requesting an entitlement token
 * and fetching a package. Every method here takes the Authorization value directly, including the
 * suspend method. Null Geo-Position values are left off the request.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.model.entitlements.v2.EntitlementTokenResponse
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementsResponse
import com.obnedor.orbissdk.model.entitlements.v2.packages.PackageResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Exposes the interactions with the Orbis services for managing user
 * entitlements.
 */

interface EntitlementsApi {

    /**
     * Unlike the other paths in these files, this path has no service prefix segment.
     */
    @GET("/v2/accounts/me/entitlements")
    fun getEntitlements(@Header("Authorization") authorization: String,
                        @Header("Geo-Position") geoPosition: String? = null): Call<EntitlementsResponse>

    /**
     * tokenType is sent as the tokentype query value, which is "isp-atlas" unless the caller
     * passes another.
     */
    @POST("/oem/v2/entitlement")
    fun postEntitlementToken(@Body body: RequestBody,
                             @Header("Authorization") authorization: String,
                             @Query("tokentype") tokenType: String = "isp-atlas",
                             @Header("Geo-Position") geoPosition: String? = null): Call<EntitlementTokenResponse>

    /**
     * Posts to the same path as postEntitlementToken but returns the parsed body directly and
     * throws HttpException on a non-2xx reply instead of handing back a Call.
     */
    @POST("/oem/v2/entitlement")
    suspend fun entitlementTokenCR(@Body body: RequestBody,
                                   @Header("Authorization") authorization: String,
                                   @Query("tokentype") tokenType: String = "isp-atlas",
                                   @Header("Geo-Position") geoPosition: String? = null): EntitlementTokenResponse


    /**
     * include defaults to one comma-separated string of three names; passing another string
     * replaces all three.
     */
    @GET("/oem/v2/packages/{packageID}")
    fun getPackage(@Header("Authorization") authorization: String,
                   @Path("packageID") packageId: String,
                   @Query("include")  include: String = "billingplans,entitlements,products"): Call<PackageResponse>
}
