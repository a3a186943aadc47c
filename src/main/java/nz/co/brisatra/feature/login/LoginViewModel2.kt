/*
 * Drives the login form through data binding and LiveData. Focus listeners validate the email and
 * password fields when they lose focus, and the click handlers push the form into loginTrigger or
 * submitTrigger for the screen to act on. Repository results reach the screen through map
 * transformations that also copy each result's status into emailStatus or passwordStatus, and
 * isErrorVisible reads those two fields.
 */
package nz.co.brisatra.feature.login

import android.view.View
import android.widget.EditText
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.util.EnvironmentConfig

class LoginViewModel2 @Inject
internal constructor(private val loginRepo: LoginRepository,
                     private val userSession: SessionManager,
                     environmentSettings: EnvironmentConfig): ObservableViewModel() {

    val keepSignedIn = ObservableBoolean(false)

    val emailStatus = ObservableField<CallStatus>()
    val passwordStatus = ObservableField<CallStatus>()

    // The login layout's progress flag and error line (read by LoginBindingImpl).
    val loading = ObservableBoolean(false)
    // Computed on each read and not observable; bindings see a change only when they read it
    // again.
    val isErrorVisible: Boolean
        get() = emailStatus.get() == CallStatus.ERROR || passwordStatus.get() == CallStatus.ERROR

    val loginForm = LoginViewModel()

    // Each trigger carries the same loginForm instance, so observers read the form's current email
    // and password.
    val loginTrigger = MutableLiveData<LoginViewModel>()
    val submitTrigger = MutableLiveData<LoginViewModel>()

    // Created once per view model; the onFocus adapter installs them only on a field that has no
    // focus listener yet.
    val emailFocusListener = View.OnFocusChangeListener { view, bool -> trackEmailFocus(view, bool)}
    val passwordFocusListener = View.OnFocusChangeListener { view, bool -> trackPasswordFocus(view, bool) }

    // The map runs only while loginResult has an active observer, so emailStatus is updated only
    // while the screen observes it.
    val loginResult: LiveData<ApiResult<AccountsResponse>> =
            loginRepo.loginResult.map({ f -> mapEmailStatus(f) })

    val passwordResult: LiveData<ApiResult<AccountsResponse>> =
            loginRepo.passwordResult.map({ f -> mapPasswordStatus(f) })
    
    private val useStaging = environmentSettings.isUseStaging

    val isUseStaging: Boolean
        get() {
            return useStaging
        }

    // Validate the field once it loses focus with some text entered
    private fun trackEmailFocus(view: View, focus: Boolean) {
        val editText = view as EditText
        // Only a blur, with focus false, on a non-empty field validates; an empty field stays
        // unvalidated, so the user is not shown an error before typing.
        if (null != editText.getText() && editText.getText().length > 0 && !focus) {
            loginForm.validateEmail(true)
        }
    }

    private fun trackPasswordFocus(view: View, focus: Boolean) {
        val editText = view as EditText
        if (null != editText.getText() && editText.getText().length > 0 && !focus) {
            loginForm.validatePassword(true)
        }
    }

    // Passes the result through unchanged and records its status as a side effect, so
    // isErrorVisible turns true on an ERROR login result.
    private fun mapEmailStatus(f: ApiResult<AccountsResponse>): ApiResult<AccountsResponse> {
        emailStatus.set(f.status)
        return f
    }

    private fun mapPasswordStatus(f: ApiResult<AccountsResponse>): ApiResult<AccountsResponse> {
        passwordStatus.set(f.status)
        return f

    }

    fun onLoginClicked() {
        // An invalid form does nothing here; no trigger is set.
        if (loginForm.isValid)
            loginTrigger.value = loginForm
    }

    fun requestSubmit() {
        // Unlike onLoginClicked, this does not check loginForm.isValid.
        submitTrigger.value = loginForm
    }

    fun login(deviceID: String) {
        loginRepo.login(loginForm.email, loginForm.password, deviceID)
    }

    fun requestPasswordReset(input: LoginViewModel) {
        loginRepo.requestPasswordReset(input.email)
    }
}
