/*
 * Retrofit interface that fetches an app's ConfigResponse by name, either as an enqueueable Call
 * or from a coroutine.
 */
package nz.co.brisatra.data.api

import nz.co.brisatra.config.ConfigResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface AppConfigApi {
    @GET("/{appName}")
    fun fetchApp(@Path("appName") appName: String): Call<ConfigResponse>

    @GET("/{appName}")
    suspend fun fetchAppConfig(@Path("appName") appName: String): ConfigResponse
}
