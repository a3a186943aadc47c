/*
 * Retrofit declarations for the v3 page endpoints, each returning an unexecuted Call; the caller
 * passes the full Authorization header value, and a null Geo-Position header is left off the
 * request.
 */
package com.obnedor.orbissdk.api.v3

import com.obnedor.orbissdk.model.content.v3.PageResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PagesApi {
    @GET("/ocm/v3/pages/{pageID}")
    fun getPage(
        @Header("Authorization") authorization: String,
        @Path("pageID") pageID: String,
        @Header("Geo-Position") geoPosition: String? = null
    ): Call<PageResponse>

    /**
     * A single section decodes into the same PageResponse type as a whole page.
     */
    @GET("/ocm/v3/pages/{pageID}/sections/{sectionID}")
    fun getSection(
        @Header("Authorization") authorization: String,
        @Path("pageID") pageID: String,
        @Path("sectionID") sectionID: String,
        @Header("Geo-Position") geoPosition: String? = null
    ): Call<PageResponse>

}
