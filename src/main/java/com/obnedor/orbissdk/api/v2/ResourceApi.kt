/*
 * Declares Retrofit endpoints for reading one entity by ID and requesting a signed URL for an
 * entity. The suspend methods carry an AuthType tag that defaults to ACCESS_TOKEN instead of an
 * Authorization header, and they throw HttpException on a non-2xx reply.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v2.resource.EntityResponse
import com.obnedor.orbissdk.model.content.v2.signedUrl.SignedUrlResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Exposes the interactions with the Orbis services for querying resource
 * entities.
 */

interface ResourceApi {

    @GET("/ocm/v2/entities/{id}")
    fun getEntity(@Header("Authorization") authorization: String,
                  @Path("id") id: String): Call<EntityResponse>

    @GET("/ocm/v2/entities/{id}")
    suspend fun getEntityCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                  @Path("id") id: String): EntityResponse

    /**
     * The body is sent as given, and entityId is URL-encoded into the path.
     */
    @POST("/ocm/v2/entities/{entityId}/signed_url")
    suspend fun getSignedUri(@Body body: RequestBody,
                             @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                             @Path("entityId") entityId: String): SignedUrlResponse
}
