/*
 * Shows the password-reset screen bound to LoginViewModel2 with a toolbar. The view model's submit
 * trigger hides the keyboard and requests a reset. An error result from loginResult opens a dialog
 * with a fixed login message. An error from passwordResult opens one with the server's message.
 * Other statuses are ignored on this screen.
 */
package nz.co.brisatra.feature.login

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.ForgotPasswordBinding
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.hideKeyboard
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.helper.Navigator

/**
 * Forgot password Screen
 */
class LoginForgotPasswordActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoginViewModel2

    override val screenSession: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.LOGIN_FORGOT_PASSWORD, "")

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setUpViews()
        handleSceneSession(screenSession)
    }

    override fun trackScreen() {
        tracking.logScreenView(Screen.Route.FORGOT_PASSWORD.value, javaClass.simpleName)
    }

    private fun setUpViews() {
        // The binding is local, so it reaches handleResetClick only through the observer lambda.
        val activityBinding = ForgotPasswordBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel2::class.java)

        activityBinding.setViewModel(viewModel)
        activityBinding.setPresenter(Navigator)
        // The layout gets the activity itself, as well as the view model and Navigator.
        activityBinding.setActivity(this)
        activityBinding.lifecycleOwner = this

        setContentView(activityBinding.root)

        setupActionBar(activityBinding.toolbar, true)

        // Each submit event runs handleResetClick with the captured binding and the LoginViewModel
        // data that was emitted.
        viewModel.submitTrigger.observe(this, Observer<LoginViewModel> { loginData -> handleResetClick(activityBinding, loginData) })
        viewModel.loginResult.observe(this, Observer<ApiResult<*>> { showResetError(it) })
        viewModel.passwordResult.observe(this, Observer<ApiResult<*>> { showResetErrorMessage(it) })
    }

    private fun handleResetClick(activityBinding: ForgotPasswordBinding, loginData: LoginViewModel) {
        activityBinding.submitButton.hideKeyboard()
        viewModel.requestPasswordReset(loginData)
    }

    private fun showResetError(apiResult: ApiResult<*>) {
        apiResult.run {
            // Only ERROR shows a dialog; success and other statuses do nothing here.
            if (status == CallStatus.ERROR)
                AppHelper.showErrorDialog(this@LoginForgotPasswordActivity, getString(R.string.dialog_body_error_message_login),
                    getString(R.string.dialog_title_error_message_login))
        }
    }

    private fun showResetErrorMessage(apiResult: ApiResult<*>) {
        apiResult.run {
            // Here the dialog body is the result's own message rather than a fixed string.
            if (status == CallStatus.ERROR) AppHelper.showErrorDialog(this@LoginForgotPasswordActivity, message,
                getString(R.string.dialog_title_error_message_login))
        }
    }
}
