/*
 * Retrofit declarations for the v4 page endpoints. getPage returns an unexecuted Call and takes
 * the Authorization header value directly, while the suspend variants return the parsed body and
 * carry an AuthType request tag instead of a header.
 */
package com.obnedor.orbissdk.api.v4

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v4.pages.PageResponse
import com.obnedor.orbissdk.model.content.v4.pages.PagesConfigResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Tag

interface PagesApi {
    @GET("/ocm/v4/pages/{pageID}")
    fun getPage(
        @Header("Authorization") authorization: String,
        @Path("pageID") pageID: String,
        @Header("Geo-Position") geoPosition: String? = null
    ): Call<PageResponse>

    /**
     * A non-2xx response makes this suspend call throw HttpException instead of returning a body.
     */
    @GET("/ocm/v4/pages/{pageID}")
    suspend fun getPageCR(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("pageID") pageID: String,
        @Header("Geo-Position") geoPosition: String? = null
    ): PageResponse

    @GET("/ocm/v4/pages/config")
    suspend fun getPageConfigCR(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN
    ): PagesConfigResponse
}
