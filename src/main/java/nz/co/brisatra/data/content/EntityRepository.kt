/*
 * Loads one content item by id and publishes its state through a replaying Rx subject.
 * fetchResource first pushes an in-progress result, then gets a token through the base class and
 * enqueues the call. The shared callback turns the reply into a success holding the first returned
 * item, or into an error.
 */
package nz.co.brisatra.data.content

import com.obnedor.orbissdk.api.v2.ResourceApi
import com.obnedor.orbissdk.model.content.v2.resource.EntityResponse
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.tracking.AnalyticsTracker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

/**
 * Repository for loading an individual Entity
 */
class EntityRepository @Inject constructor(
    private val resourceApi: ResourceApi,
    authRepo: SessionRepository,
    private val telemetry: AnalyticsTracker
) : AuthenticatedRepository(authRepo) {

    private var resourceId: String? = null
    /**
     * A BehaviorSubject hands each new subscriber the latest result, so a screen that subscribes
     * late still sees the current loading, success or error state.
     */
    val resultSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<OrbisMediaItem?>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    private val callback: Callback<EntityResponse> = object : Callback<EntityResponse> {
        override fun onFailure(call: Call<EntityResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            // Only transport failures, where no reply arrived, map to the no-internet message;
            // HTTP error replies go through the failure branch below.
            resultSubject.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(
            call: Call<EntityResponse>,
            response: Response<EntityResponse>
        ) {
            // ResponseHandler runs either the success lambda or the failure lambda. A success with
            // a null or empty resource list is still published as an error. When several items
            // come back, only the first is published. On failure, the error body is turned into
            // text by the tracker before it is posted.
            ResponseHandler(response,
                success = { resp ->
                    val resource = resp.resource
                    if (resource.isNullOrEmpty()) {
                        resultSubject.onNext(ApiResult.error("No resource found", null))
                    } else {
                        resultSubject.onNext(ApiResult.success(resource.first()))
                    }
                },
                failure = {
                    val errorText = telemetry.parseErrorResponse(response.errorBody()?.string(), "resource/entity")
                    resultSubject.onNext(ApiResult.error(errorText, null, errorCode = R.string.error_missing_content))
                }
            ).handle()
        }
    }

    internal fun fetchResource(id: String) {
        resourceId = id
        // This is emitted synchronously before runWithToken, so observers can show loading while
        // the token and request are pending.
        resultSubject.onNext(ApiResult.inProgress(null))
        runWithToken { token ->
            resourceApi.getEntity("Bearer $token", id).enqueue(callback)
        }
    }

}
