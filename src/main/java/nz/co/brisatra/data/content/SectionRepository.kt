/*
 * Loads a section over the authenticated API and publishes in-progress, success and error results
 * through sectionInfo. fetchSection records the request on a shared telemetry event, gets a token
 * through the base class, and enqueues the call with the session's location. The callback posts
 * the outcome and, for any received reply, logs the service call. Subclasses replace the callback
 * to add processing while reusing this request path.
 */
package nz.co.brisatra.data.content

import androidx.lifecycle.MutableLiveData
import com.obnedor.orbissdk.api.v4.SectionApi
import com.obnedor.orbissdk.model.content.v4.packageSection.SectionResponse
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

/**
 * Base repository for loading Section data.
 */
open class SectionRepository @Inject constructor(
    private val sectionApi: SectionApi,
    private val session: SessionManager,
    private val telemetry: AnalyticsTracker,
    authRepo: SessionRepository
) : AuthenticatedRepository(authRepo) {

    private var sectionId: String? = null
    private var sectionName: String? = null

    val sectionInfo = MutableLiveData<ApiResult<SectionResponse>>()

    /**
     * It is open so subclasses can override it, and fetchSection enqueues whichever callback the
     * runtime class supplies.
     */
    protected open val callback: Callback<SectionResponse> = object : Callback<SectionResponse> {
        override fun onFailure(call: Call<SectionResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            sectionInfo.value = ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet)
            disposables.clear()
        }

        override fun onResponse(
            call: Call<SectionResponse>,
            response: Response<SectionResponse>
        ) {
            // On an HTTP error the posted text is the response's status message, not its body.
            ResponseHandler(response,
                success = { resp ->
                    sectionInfo.value = ApiResult.success(resp)
                },
                failure = {
                    sectionInfo.value = ApiResult.error(response.message(), null)
                }
            ).handle()
            // This runs after either branch, so the event initialised in fetchSection is logged
            // once per received reply. onFailure does not log it.
            telemetry.logServiceCall(telemetryEvent)
        }
    }
    /**
     * One event object is shared by every request of this repository, and it is reinitialised on
     * each fetch.
     */
    protected val telemetryEvent = ServiceCall.FETCH_RAILS_V4

    /**
     *  Fetches the given section and posts the result to [sectionInfo]
     */
    internal fun fetchSection(appVersion: String, included: String?) {
        this.sectionId = appVersion
        this.sectionName = included
        if (appVersion != null) {
            runWithToken { token ->
                sectionInfo.value = ApiResult.inProgress(null)
                telemetryEvent.initRequest(sectionId = appVersion)
                sectionApi.fetchSection("Bearer $token", appVersion, session.location, included)
                    .enqueue(callback)
            }
        }
    }

}
