/*
 * Fetches one asset by ID in two forms: as a Call with an Authorization string from the caller, or
 * as a suspend call tagged with an AuthType that defaults to ACCESS_TOKEN. Retrofit URL-encodes
 * assetId into the path.
 */
package com.obnedor.orbissdk.api.v2

import com.obnedor.orbissdk.network.AuthType
import com.obnedor.orbissdk.model.content.v2.assets.AssetResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Tag

interface AssetsApi {

    @GET("/ocm/v2/assets/{assetID}")
    fun getAsset(@Header("Authorization") authorization: String,
                  @Path("assetID") assetId: String): Call<AssetResponse>

    @GET("/ocm/v2/assets/{assetID}")
    suspend fun getAssetCR(@Tag authType: AuthType = AuthType.ACCESS_TOKEN,
                         @Path("assetID") assetId: String): AssetResponse
}
