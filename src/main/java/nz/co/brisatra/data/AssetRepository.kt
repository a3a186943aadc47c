/*
 * Fetches a single asset by id from the assets API and publishes the outcome through one shared
 * LiveData. loadAsset first marks that LiveData in progress, then gets a token through
 * runWithToken and enqueues the request with one reusable callback. On an HTTP response, the
 * callback takes the first returned asset and collects its DASH URLs with buildStreamUrls. It
 * publishes success only when at least one URL was found, and publishes errors for empty lists,
 * missing URLs, HTTP errors and network failures. Every load writes to the same LiveData and
 * callback, so overlapping loads overwrite each other and the last result to arrive is what
 * observers keep.
 */
package nz.co.brisatra.data

import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.obnedor.orbissdk.api.v2.AssetsApi
import com.obnedor.orbissdk.model.content.v2.assets.AssetResponse
import com.obnedor.orbissdk.model.content.v2.assets.AssetsItem
import com.obnedor.orbissdk.model.content.v2.assets.OrbisStreamUrlType
import javax.inject.Inject
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetRepository @Inject constructor(
    private val assetsApi: AssetsApi,
    authRepo: SessionRepository,
    private val telemetry: AnalyticsTracker
) : AuthenticatedRepository(authRepo) {

    private var assetId: String? = null
    /**
     * Every loadAsset call returns this same instance, and its value moves from in-progress to
     * success or error; LiveData.setValue must run on the main thread, which is where Retrofit on
     * Android delivers enqueue callbacks.
     */
    val assetLiveData = MutableLiveData<ApiResult<AssetsItem>>()
    /**
     * This one ServiceCall is shared across loads: loadAsset calls initRequest on it with the
     * asset id, and the callback logs it once an HTTP response arrives.
     */
    private val fetchType = ServiceCall.FETCH_ASSET_BY_ID
    private val responseCallback: Callback<AssetResponse> = object : Callback<AssetResponse> {
        override fun onFailure(call: Call<AssetResponse>,
                               t: Throwable) {
            Timber.e("Network exception %s", t.message)
            // A transport failure with no HTTP response publishes this fixed error, and no
            // service-call telemetry is logged on this path.
            assetLiveData.value = ApiResult.error("http failure", null)
            disposables.clear()
        }

        override fun onResponse(call: Call<AssetResponse>,
                                response: Response<AssetResponse>) {
            Timber.i("%s HTTP Success Code", call.request().url.toString())
            ResponseHandler<AssetResponse>(response,
                {responseObj ->
                    if(!responseObj.assets.orEmpty().isEmpty()) {
                        Timber.d("Assets fetched: %s", responseObj.assets?.size)
                        // Only the first asset is used; the non-empty check above guarantees
                        // first() has an element.
                        val asset = responseObj.assets?.first()!!
                        val assetsMap: HashMap<OrbisStreamUrlType, String> =
                            buildStreamUrls(asset)
                        // For example, an asset with only a VOD primary URL yields {VodPrimary},
                        // which is a success, while an asset with no non-empty URLs produces the
                        // error below, carrying its id and requestID, and that error is also sent
                        // to telemetry.
                        if (assetsMap.isNotEmpty()) {
                            // The map is copied into a new HashMap, so streamUrls does not share
                            // an instance with the local map.
                            asset.streamUrls = HashMap(assetsMap)
                            assetsMap.forEach {
                                Timber.d("Url found: %s", it.value)
                            }
                            assetLiveData.value = ApiResult.success(asset)
                        } else {
                            val error = String.format(
                                    "No primary URL found in asset fetch \nid=%s \nrequestId=%s",
                                    asset.id,
                                    responseObj.requestID
                            )
                            Timber.e(error)
                            telemetry.logFormattedError(error)
                            assetLiveData.value = ApiResult.error(error, null)
                        }
                    } else {
                        assetLiveData.value = ApiResult.error("No assets found", null)
                    }
                },
                {
                    assetLiveData.value = ApiResult.error(null, null)
                    // An OkHttp ResponseBody can be read only once, so string() consumes the error
                    // body here.
                    val str = response.errorBody()?.string()
                    val errorObj = telemetry.parseErrorResponse(str, "asset")
                    telemetry.logError(errorObj)
                }
            ).handle()
            // Logged after every HTTP response, successful or not, but never from onFailure.
            telemetry.logServiceCall(fetchType)
        }
    }

    fun loadAsset(assetID: String): MutableLiveData<ApiResult<AssetsItem>> {
        // This is set synchronously, so observers see loading before the token or network work
        // starts.
        assetLiveData.value = ApiResult.inProgress(null)
        runWithToken { token ->
            assetId = assetID
            // initRequest runs before enqueue, so the asset id is recorded before logServiceCall
            // runs in the callback.
            fetchType.initRequest(assetId = assetID)
            assetsApi.getAsset("Bearer " + token, assetID).enqueue(responseCallback)
        }
        return assetLiveData;
    }

    companion object {
        /**
         * Each of the four DASH URLs (live primary and backup, VOD primary and backup) is added
         * only when it is non-null and non-empty, and a missing liveURLs or vodURLs object yields
         * null through the safe calls. For example, vodURLs with primary "" and a non-empty backup
         * gives only {VodSecondary}. The map may come back empty, and the callback treats an empty
         * map as an error.
         */
        fun buildStreamUrls(it: AssetsItem): java.util.HashMap<OrbisStreamUrlType,String> {
            val assetsMap: HashMap<OrbisStreamUrlType, String> =
                HashMap<OrbisStreamUrlType, String>()
            val primaryLiveDash: String? = it.liveURLs?.dashUrls?.primary
            val secondaryLiveDash: String? = it.liveURLs?.dashUrls?.backup
            val vodPrimary: String? = it.vodURLs?.dashUrls?.primary
            val vodSecondary = it.vodURLs?.dashUrls?.backup
            if (!primaryLiveDash.isNullOrEmpty()) {
                assetsMap[OrbisStreamUrlType.LivePrimary] = primaryLiveDash
            }
            if (!secondaryLiveDash.isNullOrEmpty()) {
                assetsMap[OrbisStreamUrlType.LiveSecondary] = secondaryLiveDash
            }
            if (!vodPrimary.isNullOrEmpty()) {
                assetsMap[OrbisStreamUrlType.VodPrimary] = vodPrimary
            }
            if (!vodSecondary.isNullOrEmpty()) {
                assetsMap[OrbisStreamUrlType.VodSecondary] = vodSecondary
            }
            return assetsMap
        }
    }
}
