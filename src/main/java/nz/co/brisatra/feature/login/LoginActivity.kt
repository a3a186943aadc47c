/*
 * Shows the sign-in screen, binds it to LoginViewModel2 and handles the view model's login trigger
 * and result events. A trigger logs in with the device ID only when the network check passes. On
 * success, an intent passed in under LOGIN_PASS_INTENT_KEY starts in a fresh task, or the main
 * screen opens if there is none. On error, a dialog is shown. A global layout listener compares
 * the root height with the largest height seen so far to set keepSignedIn.
 */
package nz.co.brisatra.feature.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.LoginActivityBinding
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.helper.Navigator

/**
 * Login Screen Activity
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoginViewModel2

    /**
     * Largest root height seen so far; it only grows, so the first full-height layout sets the
     * baseline.
     */
    private var maxHeight: Int = 0
    private var currentHeight: Int = 0

    private lateinit var activityBinding: LoginActivityBinding

    /**
     * Each activity instance gets a new random ID for its screen session.
     */
    override val screenSession: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.LOGIN_SIGN_IN)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Views and the view model must be ready before startScene and restorePreferences run.
        setUpViews()
        handleSceneSession(screenSession)
        restorePreferences()
    }

    override fun trackScreen() {
        tracking.logScreenView(Screen.Route.LOGIN.value, javaClass.simpleName)
    }

    private fun setUpViews() {
        activityBinding = LoginActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel2::class.java)

        activityBinding.setViewModel(viewModel)
        activityBinding.setPresenter(Navigator)
        // lifecycleOwner lets the LiveData bound in the layout update the views.
        activityBinding.lifecycleOwner = this

        // Runs on every global layout pass, so keepSignedIn follows each height change.
        activityBinding.root.viewTreeObserver.addOnGlobalLayoutListener { updateKeyboardState() }

        setContentView(activityBinding.root)

        //Login trigger
        viewModel.loginTrigger.observe(this, Observer<LoginViewModel> { handleSignInRequest(it) })

        // Login Result
        viewModel.loginResult.observe(this, Observer<ApiResult<*>?> { handleSignInResult(it) })

        // Handle email field focus
        activityBinding.emailInput.postDelayed({ focusAndShowKeyboard() }, 300)
    }

    // Track the root view height to tell whether the soft keyboard is shown
    private fun updateKeyboardState() {
        currentHeight = activityBinding.root.height
        if (currentHeight > maxHeight) {
            maxHeight = currentHeight
        }
        // True at full height and false whenever the layout shrinks: with a max of 1800 and a
        // current height of 1100, it gives false.
        if (currentHeight >= maxHeight) viewModel.keepSignedIn.set(true)
        else viewModel.keepSignedIn.set(false)
    }

    private fun handleSignInRequest(loginData: LoginViewModel) {
        // Without a network connection, no login call is made and an error dialog is shown
        // instead.
        if (connectivity.refreshNetworkState()) viewModel.login(deviceRepo.getDeviceId()) else AppHelper.showErrorDialog(this,
                getString(R.string.error_no_internet))
    }

    private fun handleSignInResult(apiResult: ApiResult<*>?) {
        apiResult?.run {
            // Statuses other than SUCCESS and ERROR are ignored.
            when (status) {
                CallStatus.SUCCESS -> {
                    // The extra is read only when present, so a plain launch falls through to the
                    // main activity.
                    val loginIntent: Intent? = intent?.extras?.let {
                        if (it.containsKey(LOGIN_PASS_INTENT_KEY)) {
                            it.getParcelable<Intent>(LOGIN_PASS_INTENT_KEY)
                        } else null
                    }
                    if (loginIntent != null) {
                        // CLEAR_TASK with NEW_TASK starts the target in a fresh task, so back does
                        // not return to this screen.
                        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        ContextCompat.startActivity(this@LoginActivity, loginIntent, null)
                    } else Navigator.openMainActivity(this@LoginActivity)
                }
                // Messages that contain code 1044 or 1411 map to localized texts, and any other
                // message is shown as it is.
                CallStatus.ERROR -> AppHelper.showErrorDialog(this@LoginActivity, when {
                    message?.contains("1044") == true -> getString(R.string.dialog_body_error_message_login)
                    message?.contains("1411") == true -> getString(R.string.dialog_body_error_message_login_account_locked)
                    else -> message
                }, getString(R.string.dialog_title_error_message_login))
                else -> {}
            }
        }
    }

    /**
     * Posted 300 ms after setup; flag 0 requests the keyboard without forcing it.
     */
    private fun focusAndShowKeyboard() {
        activityBinding.emailInput.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activityBinding.emailInput, 0)
    }

    companion object {
        const val LOGIN_PASS_INTENT_KEY = "LOGIN_PASS_INTENT_KEY"
    }

}
