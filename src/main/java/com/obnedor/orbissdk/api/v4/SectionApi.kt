/*
 * Retrofit declarations that all request the same v4 section URL but decode the body into
 * different model types, so the caller picks the method whose type matches the shape it expects.
 * Three return an unexecuted Call and take an explicit Authorization value; getSectionCR suspends,
 * returns the body directly and tags the request with an AuthType. A null Geo-Position header or
 * include query is left off the request.
 */
package com.obnedor.orbissdk.api.v4

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v4.bannerSection.BannerSectionResponse
import com.obnedor.orbissdk.model.content.v4.packageSection.SectionResponse
import com.obnedor.orbissdk.model.content.v4.pages.SectionResponse as PageSectionResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface SectionApi {
    @GET("/ocm/v4/sections/{sectionID}")
    fun fetchSection(
        @Header("Authorization") authorization: String,
        @Path("sectionID") sectionID: String,
        @Header("Geo-Position") geoPosition: String? = null,
        @Query("include") include: String? = null,
    ): Call<SectionResponse>

    /**
     * This SectionResponse is the pages-model type, imported under an alias so it does not clash
     * with the package-section type used by fetchSection.
     */
    @GET("/ocm/v4/sections/{sectionID}")
    fun getSection(
        @Header("Authorization") authorization: String,
        @Path("sectionID") sectionID: String,
        @Header("Geo-Position") geoPosition: String? = null,
        @Query("include") include: String? = null,
    ): Call<PageSectionResponse>

    @GET("/ocm/v4/sections/{sectionID}")
    suspend fun getSectionCR(
        @Tag authType: AuthType = AuthType.ACCESS_TOKEN,
        @Path("sectionID") sectionID: String,
        @Header("Geo-Position") geoPosition: String? = null,
        @Query("include") include: String? = null,
    ): PageSectionResponse

    @GET("/ocm/v4/sections/{sectionID}")
    fun fetchBannersSection(
        @Header("Authorization") authorization: String,
        @Path("sectionID") sectionID: String,
        @Header("Geo-Position") geoPosition: String? = null,
    ): Call<BannerSectionResponse>
}
