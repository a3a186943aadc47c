/*
 * Keeps the current session token as a BehaviorSubject of ApiResult values that repositories
 * observe. Tokens from the session manager's stream become success values and update the bearer
 * header. A renewal marks the subject in progress and calls the accounts API, then either hands
 * the new token to the session manager or emits an error. ensureSession does not start another
 * renewal while the latest value is in progress.
 */
package nz.co.brisatra.data.error

import com.google.common.base.Optional
import com.obnedor.orbissdk.api.v2.AccountsApi
import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.tracking.AnalyticsTracker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@Singleton
class SessionRepository @Inject constructor(
    accounts: AccountsApi,
    tracking: AnalyticsTracker,
    userSessionRepo: SessionManager
) {

    private val accountsApi = accounts
    private val tracking = tracking
    private val userSession = userSessionRepo
    private val sessionSubject = BehaviorSubject.create<ApiResult<String>>()
    /**
     * Holds only the scheme until the first token arrives, and renewSession sends whatever header
     * is current.
     */
    private var authHeader = "Bearer"

    init {
        userSession.sessionSubject.subscribe({
                                                 it.orNull()?.token?.let { token ->
                                                     sessionSubject.onNext(ApiResult.success(
                                                         token))
                                                     authHeader = "Bearer $token"
                                                 }
                                             },
                                             {
                                                 Timber.d(it)
                                             })
    }

    fun observeSession(): BehaviorSubject<ApiResult<String>> {
        // Renewal starts when nothing has been emitted yet or when the latest value carries no
        // token, which covers in-progress and error values. Callers still get the subject at once
        // and see its latest value.
        if (sessionSubject.value != null) {
            if (sessionSubject.value?.data == null)
                ensureSession()
        } else {
            ensureSession()
        }
        return sessionSubject
    }

    fun ensureSession() {
        // isValid is true only while the latest value is in progress, and then no second renewal
        // starts. No value, or a success or error value, lets the renewal run.
        val isValid = sessionSubject.value?.isInProgress ?: false
        if (!isValid) {
            renewSession()
        }
    }

    private fun renewSession() {
        sessionSubject.onNext(ApiResult.inProgress(null))
        enqueueRenew(accountsApi.renewSession(authHeader, userSession.location))
    }

    private fun enqueueRenew(call: Call<AccountsResponse>) {
        sessionSubject.onNext(ApiResult.inProgress(null))
        call.enqueue(object : Callback<AccountsResponse> {
            override fun onFailure(call: Call<AccountsResponse>, t: Throwable) {
                Timber.e("Network exception %s", t.message)
                sessionSubject.onNext(ApiResult.error(
                                          "Network exception renewing session", null))
            }

            override fun onResponse(call: Call<AccountsResponse>, response: Response<AccountsResponse>) {
                // This branch emits nothing itself. A success value reaches subscribers only
                // through the subscription set up in init.
                response.body()?.sessionToken?.let {
                    userSession.updateToken(it)
                }
                    ?: run {
                        val statusCode = response.code()
                        Timber.e("Failure Status Code: %s", statusCode)
                        val errorMessage = tracking.parseErrorResponse(
                            response.errorBody()?.string(),
                            "renewing session"
                        )
                        sessionSubject.onNext(
                            ApiResult.error(errorMessage, null, code = statusCode)
                        )
                    }
            }
        })
    }
    /**
     * Only HTTP 401 counts, and ResponseHandler uses this check to choose renewal over failure.
     */
    fun isUnauthorized(statusCode: Int) = statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
}
