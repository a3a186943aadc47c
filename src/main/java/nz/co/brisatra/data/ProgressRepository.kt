/*
 * Wraps the stream-progress endpoints of StreamApi behind LiveData. Each public method gets a
 * token through runWithToken, enqueues a Retrofit call with a "Bearer" header, and hands the reply
 * to its own callback object. That callback posts the outcome to one LiveData as an ApiResult
 * success or error. Successful replies are split from failed ones by ResponseHandler; network
 * failures are logged, posted as an error, and clear the inherited disposables. History loads are
 * throttled by a 10-second ExpiringCache and served from cachedHistory in between, and
 * refreshHistory chains into deleteProgress for every returned asset.
 */
package nz.co.brisatra.data

import androidx.lifecycle.MutableLiveData
import com.obnedor.orbissdk.api.v1.StreamApi
import com.obnedor.orbissdk.model.experience.StreamProgress
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import nz.co.brisatra.util.arch.ExpiringCache
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ProgressRepository @Inject constructor(
    private val api: StreamApi,
    private val session: SessionManager,
    private val deviceRepo: DeviceIdProvider,
    private val telemetry: AnalyticsTracker,
    authRepo: SessionRepository
) : AuthenticatedRepository(authRepo) {

    private var progressSeconds: String? = null
    /**
     * loadHistory asks this limiter with the single key "StreamHistory" whether a network load is
     * due; the window is 10 seconds.
     */
    private val rateLimiter = ExpiringCache<String>(10, TimeUnit.SECONDS)

    val progressData = MutableLiveData<ApiResult<StreamProgress>>()
    /**
     * Fed only by loadHistory, from either the network or cachedHistory.
     */
    val historyData = MutableLiveData<ApiResult<List<StreamProgress>>>()
    val putProgressData = MutableLiveData<ApiResult<StreamProgress>>() // individual progress update
    val stopProgressData = MutableLiveData<ApiResult<StreamProgress>>() // progress stop of a single stream

    /**
     * Receives one result per deleteProgress call, so a refreshHistory over several assets posts
     * here several times.
     */
    val deleteData = MutableLiveData<ApiResult<StreamProgress>>()
    /**
     * Fed only by refreshHistory, so observers of historyData are not triggered by a
     * refresh-and-delete run.
     */
    val historyLoadData = MutableLiveData<ApiResult<List<StreamProgress>>>()

    // last loaded history, reused while the "StreamHistory" rate limit has not expired
    var cachedHistory : ApiResult<List<StreamProgress>>? = null

    /**
     * These fields hold the ServiceCall constants themselves, so every request of a kind calls
     * initRequest on the same object.
     */
    private val putProgressEvent = ServiceCall.PUT_STREAM_PROGRESS
    private val stopProgressEvent = ServiceCall.PUT_STREAM_STOP
    private val fetchProgressEvent = ServiceCall.FETCH_STREAM_PROGRESS

    fun loadHistory() {
        // The cache is used only when the limiter says no fetch is due and a history has been
        // stored. If the earlier load failed, cachedHistory is still null and the network is hit
        // anyway.
        if (!rateLimiter.shouldFetch("StreamHistory") && cachedHistory != null) {
            historyData.value = cachedHistory
        } else {
            runWithToken { token ->
                api.getStreamProgressHistory("Bearer $token").enqueue(historyCallback)
            }
        }
    }

    fun fetchProgress(assetID: String) {
        // The event is initialised before the token is obtained, and its log entry is written
        // later in progressCallback.onResponse.
        fetchProgressEvent.initRequest(assetId = assetID)
        runWithToken { token ->
            api.getStreamProgress("Bearer $token", assetID).enqueue(progressCallback)
        }
    }

    fun putProgress(progressInSeconds: String, assetID: String) {
        runWithToken { token ->
            progressSeconds = progressInSeconds
            putProgressEvent.initRequest(assetId = assetID)
            // The device id is read fresh for every request, alongside the progress value passed
            // through as a string.
            api.putStreamProgress("Bearer $token", assetID, deviceRepo.getDeviceId(), progressInSeconds).enqueue(putCallback)
        }
    }

    fun stopProgress(progressInSeconds: String, assetID: String) {
        runWithToken { token ->
            stopProgressEvent.initRequest(assetId = assetID)
            progressSeconds = progressInSeconds
            api.stopStreamProgress("Bearer $token", assetID, deviceRepo.getDeviceId(), progressInSeconds).enqueue(stopCallback)
        }
    }

    fun refreshHistory() {
        // loads the history; its callback deletes the progress of every entry that has an asset id
        runWithToken { token ->
            api.getStreamProgressHistory("Bearer $token").enqueue(refreshHistoryCallback)
        }
    }

    fun deleteProgress(assetID: String) {
        runWithToken { token ->
            api.deleteStreamProgress("Bearer $token", assetID).enqueue(deleteCallback)
        }
    }

    /**
     * Completes loadHistory requests; this is the only place cachedHistory is written.
     */
    private val historyCallback = object : retrofit2.Callback<List<StreamProgress>> {
        override fun onFailure(call: Call<List<StreamProgress>>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            historyData.value = ApiResult.error("Stream history http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<List<StreamProgress>>, response: Response<List<StreamProgress>>) {
            ResponseHandler(response,
                    { data ->
                        cachedHistory = ApiResult.success(data)
                        historyData.value = ApiResult.success(data)
                    },
                    {
                        // The error body is read once and turned into a message by the tracker,
                        // using "stream" as the context label.
                        historyData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream"))
                    }
            ).handle()
        }
    }

    /**
     * Completes fetchProgress requests, posting the returned StreamProgress itself rather than an
     * empty one.
     */
    private val progressCallback = object : Callback<StreamProgress> {
        override fun onFailure(call: Call<StreamProgress>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            progressData.value = ApiResult.error("Stream history http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<StreamProgress>, response: Response<StreamProgress>) {
            ResponseHandler(response,
                    { data ->
                        progressData.value = ApiResult.success(data)
                    },
                    {
                        progressData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream"))
                    }
            ).handle()
            // Runs after either ResponseHandler branch, so both successful and error replies are
            // logged; a network failure goes to onFailure and is not logged here.
            telemetry.logServiceCall(fetchProgressEvent)
        }
    }

    private val putCallback = object : Callback<StreamProgress> {
        override fun onFailure(call: Call<StreamProgress>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            putProgressData.value = ApiResult.error("Stream progress http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<StreamProgress>, response: Response<StreamProgress>) {
            ResponseHandler(response,
                    {
                        // Observers get an empty StreamProgress, not the response body; only the
                        // fact of success is passed on.
                        putProgressData.value = ApiResult.success(StreamProgress())
                    },
                    {
                        putProgressData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream progress"))
                    }
            ).handle()
            telemetry.logServiceCall(putProgressEvent)
        }
    }

    private val stopCallback = object : Callback<StreamProgress> {
        override fun onFailure(call: Call<StreamProgress>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            stopProgressData.value = ApiResult.error("Stream progress stop http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<StreamProgress>, response: Response<StreamProgress>) {
            ResponseHandler(response,
                    {
                        // As with put, success carries an empty StreamProgress. No logServiceCall
                        // follows, although stopProgress called initRequest.
                        stopProgressData.value = ApiResult.success(StreamProgress())
                    },
                    {
                        stopProgressData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream progress stop"))
                    }
            ).handle()
        }
    }

    /**
     * Completes refreshHistory; on success it fans out into one deleteProgress request per asset.
     */
    private val refreshHistoryCallback = object : Callback<List<StreamProgress>> {
        override fun onFailure(call: Call<List<StreamProgress>>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            historyLoadData.value = ApiResult.error("Stream history http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<List<StreamProgress>>, response: Response<List<StreamProgress>>) {
            ResponseHandler(response,
                    {
                        // Entries whose assetId is null are skipped. For example, a list of three
                        // entries with one null id enqueues two deletes.
                        for (progress in it) {
                            progress.assetId?.let { it1 -> deleteProgress(it1) }
                        }
                        // Posted right after the deletes are enqueued, before any of them
                        // complete; their outcomes arrive separately on deleteData.
                        historyLoadData.value = ApiResult.success(it)
                    },
                    {
                        historyLoadData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream"))
                    }
            ).handle()
        }
    }

    private val deleteCallback = object : Callback<StreamProgress> {
        override fun onFailure(call: Call<StreamProgress>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            deleteData.value = ApiResult.error("Stream progress http failure")
            disposables.clear()
        }

        override fun onResponse(call: Call<StreamProgress>, response: Response<StreamProgress>) {
            ResponseHandler(response,
                    {
                        // A successful delete is reported with an empty StreamProgress, whatever
                        // the server returned.
                        deleteData.value = ApiResult.success(StreamProgress())
                    },
                    {
                        deleteData.value = ApiResult.error(telemetry.parseErrorResponse(response.errorBody()?.string(), "stream progress"))
                    }
            ).handle()
        }
    }
}
