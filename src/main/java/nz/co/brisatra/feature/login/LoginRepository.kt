/*
 * Sends login and password-reset requests through the Orbis accounts API and publishes each
 * outcome as an ApiResult in loginResult or passwordResult. Each request is enqueued
 * asynchronously with a shared bearer header built at construction. A successful login stores the
 * uid, session token, email and full name in SessionManager before the success result is
 * published. Failed responses go through parseError, which turns the error body into a readable
 * message.
 */
package nz.co.brisatra.feature.login

import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.google.gson.Gson
import com.obnedor.orbissdk.network.AccountsResponseHandler
import com.obnedor.orbissdk.api.v2.AccountsApi
import com.obnedor.orbissdk.model.ErrorResponse
import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse
import javax.inject.Inject
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.view.helper.ErrorReporter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRepository @Inject
internal constructor(private val accountsApi: AccountsApi,
                     private val userSession: SessionManager,
                     private val errorHandler: ErrorReporter,
                     environmentSettings: EnvironmentConfig
) {
    // The token is read once, so a later change to EnvironmentConfig does not reach requests built
    // by this instance.
    private val authHeader = "Bearer ${environmentSettings.jwtToken}"
    val loginResult = MutableLiveData<ApiResult<AccountsResponse>>()
    val passwordResult = MutableLiveData<ApiResult<AccountsResponse>>()
    private val accountResult = MutableLiveData<ApiResult<AccountsResponse>>()

    // Field-injected, so it must be set before any error body is parsed; parseError reads it on
    // every failed response.
    @Inject
    lateinit var parser: Gson

    private fun enqueue(call: Call<AccountsResponse>, callback: Callback<AccountsResponse>) {
        call.enqueue(callback)
    }

    // An inner class so it can write loginResult; it keeps the email because the login response is
    // not read for it.
    inner class LoginCallback(private val email: String): Callback<AccountsResponse> {

        override fun onFailure(call: Call<AccountsResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            loginResult.value = ApiResult.factory.error<AccountsResponse>("Network exception logging in", null)
        }

        override fun onResponse(call: Call<AccountsResponse>, response: Response<AccountsResponse>) {
            // The response is logged before it is checked, so failed logins are logged too.
            AccountsResponseHandler.logResponse(call, response)

            // Success needs a body with both an account uid and a session token; if either is
            // missing, control falls through to the error path.
            response.body()?.let {
                // fullName is null when the account has no profile and is passed to saveSession as
                // is.
                val fullName = it.account?.profile?.let{profile -> profile.firstName + " " + profile.lastName}
                it.account?.uid?.let{uid->
                    it.sessionToken?.let{token ->
                        userSession.saveSession(uid, token, email, fullName)
                        loginResult.value = ApiResult.factory.success(it)
                        // Returning here keeps the error path below from overwriting the success
                        // result.
                        return
                    }
                }
            }
            // For a 2xx body lacking a uid or token there is usually no error body, so the message
            // becomes "Unknown error".
            val json = parseError(response.errorBody())
            errorHandler.logError("login $json")
            loginResult.value = ApiResult.factory.error(json, null)
        }
    }

    // Builds a message from an ErrorResponse body. For example, code "E42" and message "Bad
    // password" give "E42 Bad password", and a code alone gives "E42 " with a trailing space. A
    // null body or one with neither field gives "Unknown error", and a parse failure gives
    // "Unknown service exception".
    private fun parseError(body: ResponseBody?): String {
        var json = "Unknown error"
        body?.let{
            try {
                // ResponseBody.string() consumes the body, so it can be read only once per
                // response.
                val error = parser.fromJson(body.string(), ErrorResponse::class.java)
                val errorString = StringBuilder()
                error?.let{
                    if (null != error.errorCode)
                        errorString.append(error.errorCode).append(" ")
                    if (null != error.errorMessage)
                        errorString.append(error.errorMessage)
                }
                if (errorString.isNotEmpty())
                    json = errorString.toString()
                Timber.e(json)
            } catch (e: Exception) {
                Timber.e("Exception thrown parsing custom error %s", e.message)
                json = "Unknown service exception"
            }
        }
        return json
    }

    fun login(email: String, password: String, deviceID: String) {

        val jsonBody = AccountsResponseHandler.buildJsonBody(
                "username" to email,
                "password" to password,
                "deviceID" to deviceID
        )

        // Unlike requestPasswordReset, no inProgress result is posted first, so observers see only
        // the final result.
        val call = accountsApi.loginWithDeviceId(jsonBody, authHeader, userSession.location)

        enqueue(call, LoginCallback(email))
    }

    fun requestPasswordReset(email:String) {
        // inProgress is set right away so the screen can show progress before the request is
        // answered.
        passwordResult.value = ApiResult.factory.inProgress(null)
        val jsonBody = AccountsResponseHandler.buildJsonBody(
                "email" to email
        )

        enqueue(accountsApi.requestPasswordReset(jsonBody, authHeader), object: Callback<AccountsResponse> {
            override fun onResponse(
                    call: Call<AccountsResponse>,
                    response: Response<AccountsResponse>
            ) {
                AccountsResponseHandler.logResponse(call, response)
                if (response.isSuccessful) {
                    // A successful response with no body (204) means the reset was accepted.
                    response.body()?.let {
                        // A 2xx body can still carry an errorMessage; it is published as an error
                        // with the body attached.
                        if (null != it.errorMessage) {
                            Timber.e("Orbis error message: %s", it.errorMessage)
                            passwordResult.value =
                                    ApiResult.factory.error(it.errorMessage, it)
                        } else
                            passwordResult.value = ApiResult.factory.success(it)
                    } ?: run {
                        passwordResult.value = ApiResult.factory.success(null)
                    }
                } else {
                    val body = response.errorBody()
                    val json = parseError(body)
                    passwordResult.value = ApiResult.factory.error(json, null)
                }
            }

            override fun onFailure(call: Call<AccountsResponse>, t: Throwable) {
                Timber.e("Network exception %s", t.message)
                passwordResult.value = ApiResult.factory.error<AccountsResponse>("Network exception logging in", null)
            }
        })
    }

}
