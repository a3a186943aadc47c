/*
 * Loads the user's entitlements and requests playback tokens from the entitlements API, sending
 * the bearer token that runWithToken supplies. Entitlement results are pushed to both a
 * BehaviorSubject and a LiveData. Token results go one of two ways: asynchronously into
 * tokenState, or returned by a blocking call. Each token request builds its body with
 * createRequestBody, which also records the last asset and URL. A session subscription clears
 * entitlements when the session becomes empty.
 */
package nz.co.brisatra.data

import androidx.lifecycle.MutableLiveData
import logging.core.Logger
import com.google.common.base.Optional
import com.google.gson.Gson
import com.obnedor.orbissdk.api.v2.EntitlementsApi
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementTokenResponse
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementsItem
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementsResponse
import com.obnedor.orbissdk.model.entitlements.v2.packages.PackageResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.IOException
import javax.inject.Inject
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import nz.co.brisatra.ui.entitlement.EntitlementState
import okhttp3.RequestBody

class EntitlementsRepository @Inject constructor(
    private val entitlementsApi: EntitlementsApi,
    private val deviceRepo: DeviceIdProvider,
    private val packageCache: PackageAssetChecker,
    authRepo: SessionRepository,
    private val session: SessionManager,
    private val telemetryLogger: AnalyticsTracker,
    private val parser: Gson
) : AuthenticatedRepository(authRepo) {

    /**
     * Logged through the telemetry tracker after each token request.
     */
    private val requestType = ServiceCall.FETCH_ENTITLEMENT_TOKEN

    /**
     * Overwritten by createRequestBody on every token request, so these always hold the most
     * recent asset and URL.
     */
    private var assetId: String? = null
    private var playbackUrl: String? = null

    /**
     * Only requestPlaybackToken and its callback write here; fetchPlaybackToken returns its result
     * instead.
     */
    val tokenState = MutableLiveData<ApiResult<EntitlementState>>()

    /**
     * Both streams always receive the same value; the subject also replays the latest value to new
     * subscribers.
     */
    val entitlementsSubject = BehaviorSubject.create<ApiResult<List<EntitlementsItem>>>()
    val entitlementsLiveData = MutableLiveData<ApiResult<List<EntitlementsItem>>>()

    val packageLiveData = MutableLiveData<ApiResult<PackageResponse?>>()

    init {
        // Subscribing at construction means an empty session clears entitlements for every
        // observer.
        session.sessionSubject.subscribe(this::onSessionChanged, this::logAuthError)
    }

    private fun onSessionChanged(newSession: Optional<*>) {
        if (!newSession.isPresent) {
            // A success with null data marks "no session", which differs from the error paths,
            // where the data is an empty list.
            entitlementsSubject.onNext(ApiResult.success(null))

            // Setting LiveData.value must happen on the main thread.
            entitlementsLiveData.value = ApiResult.success(null)
        }
    }

    private fun logAuthError(throwable: Throwable) {
        Logger.logThrowable(throwable)
    }

    private val entitlementsCallback = object : retrofit2.Callback<EntitlementsResponse> {
        override fun onFailure(call: retrofit2.Call<EntitlementsResponse>, throwable: Throwable) {
            Logger.error("Network exception %s", throwable.message)

            // Passing an empty list means observers reading the data get no items rather than
            // null.
            val error: ApiResult<List<EntitlementsItem>> = ApiResult.error("Entitlement http failure", emptyList())

            entitlementsSubject.onNext(error)
            entitlementsLiveData.value = error

            disposables.clear()
        }

        override fun onResponse(call: retrofit2.Call<EntitlementsResponse>, response: retrofit2.Response<EntitlementsResponse>) {
            ResponseHandler(response, { tokenResp ->

                tokenResp.entitlements?.let {
                    val result = ApiResult.success(it.filterNotNull())

                    entitlementsSubject.onNext(result)
                    entitlementsLiveData.value = result
                }

            }, {
                // string() consumes the body stream, so it is read once and the result is reused.
                val error = response.errorBody()?.string()

                // Error bodies are reported to telemetry only; the playback token state is left as is.
                telemetryLogger.parseErrorResponse(error, "entitlements")

                // The message is null here, unlike the network-failure message, so observers can
                // tell an HTTP error from a failed call.
                val result: ApiResult<List<EntitlementsItem>> = ApiResult.error(null, emptyList())

                entitlementsSubject.onNext(result)
                entitlementsLiveData.value = result
            }).process()
        }
    }

    private val tokenCallback = object : retrofit2.Callback<EntitlementTokenResponse> {
        override fun onFailure(call: retrofit2.Call<EntitlementTokenResponse>, throwable: Throwable) {
            Logger.error("Network exception %s", throwable.message)

            tokenState.value = ApiResult.error("Entitlement http failure", null)
            disposables.clear()
        }

        override fun onResponse(call: retrofit2.Call<EntitlementTokenResponse>, response: retrofit2.Response<EntitlementTokenResponse>) {
            ResponseHandler(response, { tokenResp ->
                tokenState.value = ApiResult.success(EntitlementState(tokenResp))
            }, {
                // An error body shaped like a token response is turned into a success state rather
                // than an error.
                parseTokenError(response.errorBody()?.string(), "entitlement")
            }).process()

            // This runs for every response, good or bad, but not in onFailure.
            telemetryLogger.logServiceCall(requestType)
        }
    }

    fun fetchEntitlements() {

        runWithToken { token ->
            entitlementsApi
                .getEntitlements("Bearer $token", session.location)
                .enqueue(entitlementsCallback)
        }
    }

    /**
     * Set before runWithToken so observers see the loading state straight away.
     */
    fun requestPlaybackToken(targetUrl: String, assetID: String) {
        tokenState.value = ApiResult.inProgress(null)

        runWithToken { token ->
            val body = createRequestBody(assetID, targetUrl)

            entitlementsApi
                .postEntitlementToken(body, "Bearer $token", geoPosition = session.location)
                .enqueue(tokenCallback)
        }
    }

    /**
     * Blocking variant: execute() runs the call on the current thread, so it must not be called on
     * the main thread. It returns null if the runWithToken block does not run.
     */
    fun fetchPlaybackToken(targetUrl: String, assetID: String): ApiResult<EntitlementState>? {

        var response: ApiResult<EntitlementState>? = null

        runWithToken { token ->
            val body = createRequestBody(assetID, targetUrl)

            try {
            entitlementsApi
                .postEntitlementToken(body, "Bearer $token", geoPosition = session.location)
                .execute()
                .apply {
                    ResponseHandler(this, {
                        response = ApiResult.success(EntitlementState(this.body()!!))
                    }, {
                        val error = this.errorBody()?.string()
                        // Same parsing as parseTokenError, but the result is returned instead of
                        // being written to tokenState.
                        response = try {
                            val tokenResponse = parser.fromJson(error, EntitlementTokenResponse::class.java)
                            ApiResult.success(EntitlementState(tokenResponse))
                        } catch (exception: Exception) {
                            Logger.error("Exception thrown parsing custom error %s", exception.message)
                            ApiResult.error("Unknown entitlement error", null)
                        }
                    }).process()
                }
            } catch (exception: IOException) {
                Logger.error("Network exception %s", exception.message)
                response = ApiResult.error("Entitlement http failure", null)
            }
        }

        // Logged once per call, even after a network failure, unlike the asynchronous path.
        telemetryLogger.logServiceCall(requestType)

        return response
    }

    /**
     * Note the parameter order (asset, then URL); callers pass assetID first. The body also
     * carries the per-install device ID.
     */
    private fun createRequestBody(assetId: String, playbackUrl: String): RequestBody {

        this.assetId = assetId
        this.playbackUrl = playbackUrl

        return com.obnedor.orbissdk.network.AccountsResponseHandler.buildJsonBody(
            "assetID" to assetId,
            "playbackUrl" to playbackUrl,
            "deviceID" to deviceRepo.getDeviceId())
    }

    /**
     * Always sets tokenState; a null or unparsable body becomes a generic error. The returned
     * telemetry string is discarded by its caller.
     */
    private fun parseTokenError(error: String?, videoMode: String): String {
        if (error != null) {
            try {
                val tokenResponse = parser.fromJson(error, EntitlementTokenResponse::class.java)

                tokenState.value = ApiResult.success(EntitlementState(tokenResponse))
            } catch (exception: Exception) {
                Logger.error("Exception thrown parsing custom error %s", exception.message)
                tokenState.value = ApiResult.error("Unknown entitlement error", null)
            }
        } else {
            tokenState.value = ApiResult.error("Unknown entitlement error", null)
        }

        return telemetryLogger.parseErrorResponse(error, videoMode)
    }
}
