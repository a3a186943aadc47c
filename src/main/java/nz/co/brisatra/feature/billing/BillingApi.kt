/*
 * Declares a Retrofit GET call that fetches pay-per-view purchase information for one asset ID.
 */
package nz.co.brisatra.feature.billing

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface BillingApi {

    @GET("/bil/v2/purchaseInformation?type=PPV")
    fun getPurchaseInfo(@Query("assetID") assetId: String): Call<List<PurchaseInfo>>
}
