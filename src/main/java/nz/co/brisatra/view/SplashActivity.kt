/*
 * Plays the intro video and, once a network check passes, drives the login gate to pick the next
 * screen. onCreate starts the video. onResume runs startSplashFlow, which registers LiveData
 * observers on the LoginGateViewModel once and subscribes to the config repository on every call.
 * A successful config fetch submits the view model, and the video ending or failing marks email
 * valid. A config load error after submit marks password valid. When canSubmit turns true, the
 * first session value chooses main or login, and the splash finishes. Dismissing any error dialog
 * also finishes the activity.
 */
package nz.co.brisatra.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.common.base.Optional
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import logging.core.Logger
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.SplashActivityBinding
import nz.co.brisatra.feature.login.LoginActivity
import nz.co.brisatra.feature.login.LoginGateViewModel
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.isFinishingOrDestroyed

class SplashActivity : BaseActivity() {

    private lateinit var binding: SplashActivityBinding
    private lateinit var viewModel: LoginGateViewModel
    /**
     * Set once the observers are registered, so later resumes don't register them again on the
     * same lifecycle owner.
     */
    private var splashFlowStarted = false

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override val screenSession: SceneInfo = SceneInfo(java.util.UUID.randomUUID(), Scene.SPLASH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginGateViewModel::class.java)

        // Names the raw video resource by its numeric id under this package.
        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.logo_wipe_v2)
        binding.splashVideo.setVideoURI(uri)
        // Whether the video ends or fails, the view model is marked email valid, so a broken intro
        // does not hold up startup.
        binding.splashVideo.setOnCompletionListener(this::onIntroCompleted)
        binding.splashVideo.setOnErrorListener(this::onIntroError)

        setContentView(binding.root)
        binding.splashVideo.start()
    }

    override fun onResume() {
        super.onResume()

        try {
            startSplashFlow()
        } catch (e: Exception) {
            /* If anything goes wrong the app may not have reached a valid state.
             * Exit and start over. */
            Logger.logException(e, "Exception creating splash")
            finish()
        }
    }

    override fun trackScreen() {
        tracking.logScreenView(Screen.Route.SPLASH.value, javaClass.simpleName)
    }

    private fun startSplashFlow() {
        if (splashFlowStarted) {
            // The observers registered on an earlier resume outlive the pause.
        } else if (connectivity.refreshNetworkState()) {
            // Set before any observer is added, so if an exception escapes below, the flow still
            // counts as started on a later resume.
            splashFlowStarted = true
            // Make sure we know what the server wants
            viewModel.config.observe(this) { onConfigStatus(it) }

            // Listen and handle effects
            val validEmail = viewModel.emailValid
            val loadingHomeContent = viewModel.passwordValid
            val readyToProceed = viewModel.canSubmit

            // emailValid and passwordValid get empty handlers, which only keeps them observed for
            // this lifecycle; canSubmit is the one that leads to navigation.
            validEmail.observe(this, ::ignoreProceed)
            loadingHomeContent.observe(this, ::ignoreResult)
            readyToProceed.observe(this) { onProceedChanged(it) }

            handleSceneSession(screenSession)
        } else if (!isFinishingOrDestroyed(this)) {
            // Without a network, the dialog's OK button finishes the activity.
            showErrorDialog(getString(R.string.error_no_internet))
        }

        // Runs on every resume, whether or not the flow started above, adding a new subscription
        // to disposables each time.
        val preloaded = configRepo.configSubject
            .subscribe(this::onConfigLoaded, this::logLoadError)

        disposables.add(preloaded)
    }

    private fun onIntroCompleted(@Suppress("UNUSED_PARAMETER") player: MediaPlayer) {
        viewModel.markEmailValid()
    }

    private fun onIntroError(
        // Start up even if the intro failed
        @Suppress("UNUSED_PARAMETER") player: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        Logger.logError("Error playing splashscreen intro: ${what} ${extra}")
        viewModel.markEmailValid()
        // Returning true reports the error as handled to the player.
        return true
    }

    private fun onConfigStatus(result: ApiResult<*>) {
        when (result.status) {
            // A successful config fetch submits the login gate; statuses other than the three
            // listed are ignored.
            CallStatus.SUCCESS -> viewModel.submit()
            CallStatus.IN_PROGRESS -> Logger.log("Fetching Config")
            CallStatus.ERROR -> {
                Logger.logError("ERROR fetching config")
                val defaultMessage = resources.getString(R.string.dialog_body_error_config)
                // A null or empty server message falls back to the local config error text.
                val message =
                    if (!result.message.isNullOrEmpty()) result.message else defaultMessage
                showErrorDialog(message)
            }
            else -> {}
        }
    }

    private fun onProceedChanged(proceed: Boolean) {
        if (proceed) {
            // Takes only the first session value; an empty stream ends in an error that is logged,
            // and then no navigation happens.
            userSessionRepo.sessionSubject.firstOrError().subscribe(this::navigateNext, this::logError)
        }
    }

    private fun ignoreProceed(@Suppress("UNUSED_PARAMETER") proceed: Boolean) {}
    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") proceed: Boolean) {}
    private fun logError(e: Throwable) { Logger.logThrowable(e) }
    private fun navigateNext(loadedUserOpt: Optional<*>) {
        // A present user goes to the main screen flagged as having preloaded home content,
        // otherwise to login; both paths finish the splash.
        if (loadedUserOpt.isPresent) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("preloadedHomeContent", true)
            startActivity(intent)
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }

    private fun onConfigLoaded(result: ApiResult<*>) {
        // Only an error result acts, and only after submit; a load error before submit is dropped.
        if (!result.isError) {
            /* Either the config is loaded or carry on without it */
        } else if (viewModel.isSubmitted) {
            viewModel.markPasswordValid()
        }
    }

    private fun logLoadError(e: Throwable) {
        Logger.logThrowable(e)
    }

    /**
     * Shows the error dialog
     */
    private fun showErrorDialog(message: String?) {
        // Skipped once the activity is finishing or destroyed.
        if (!isFinishingOrDestroyed(this)) {
            AlertDialog.Builder(this)
                .setTitle(this.title)
                .setMessage(message)
                .setPositiveButton(
                    getString(R.string.dialog_conf_text_ok)
                ) { di, i -> this.onErrorDialogDismissed(di, i) }

                .create().show()
        }
    }

    private fun onErrorDialogDismissed(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        // Dismissing any error dialog ends the splash.
        finish()
    }
}
