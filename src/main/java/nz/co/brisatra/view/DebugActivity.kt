/*
 * Provides a developer options screen bound to SettingsViewModel. onCreate inflates the data-bound
 * layout, hands it the view model and Navigator, and wires each control to a handler. The handlers
 * clear shared preferences and the device id, delete viewing history after confirmation, push a
 * canned service message through the Firestore stream, show the current config as pretty-printed
 * JSON, or show restart hints. Session-renewal results from the view model either raise a fatal
 * account dialog or trigger a refresh of the user's location.
 */
package nz.co.brisatra.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Timestamp
import com.google.gson.GsonBuilder
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import nz.co.brisatra.R
import nz.co.brisatra.config2.SettingsViewModel
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.ServiceMessageIdStore
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.ActivityDebugBinding
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.firestore.ServiceMessageModel
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.helper.Navigator
import timber.log.Timber
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class DebugActivity : LoggedInActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var loginManager: SessionManager

    @Inject
    lateinit var entitlements: EntitlementsRepository

    @Inject
    lateinit var sharedPrefs: SharedPreferences

    @Inject
    lateinit var sessionRepository: SessionManager

    @Inject
    lateinit var storage: ServiceMessageIdStore

    private lateinit var viewModel: SettingsViewModel

    override val screenSession: SceneInfo = SceneInfo(UUID(2, 2), Scene.DEBUG_OPTIONS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityDebugBinding = ActivityDebugBinding.inflate(layoutInflater)
        // The injected factory supplies the view model's dependencies, and the provider scopes the
        // view model to this activity so it survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        binding.apply {
            setDebugViewModel(this@DebugActivity.viewModel)
            setDebugState(Navigator)
            // Setting the lifecycle owner lets LiveData used in the layout's bindings update the
            // views while the activity is active.
            lifecycleOwner = this@DebugActivity
            setContentView(binding.root)
            twelfthText.setOnClickListener { showRestartHint(it) }
            thirdButton.setOnClickListener { resetStorageAndSendMessage(it) }
            primaryButton.setOnClickListener { confirmClearHistory(it) }
            // Observed with this activity as owner, so results are delivered only while it is
            // started and observation ends when it is destroyed.
            this@DebugActivity.viewModel.sessionRenewal.observe(this@DebugActivity) { onSessionRenewed(it) }
            secondaryButton.setOnClickListener { clearPreferencesAndToken(binding, it) }
            fourthButton.setOnClickListener { showConfig(it) }
            eighthSwitch.setOnClickListener { showUbiquityHint(it) }
        }
        handleSceneSession(screenSession)
    }

    private fun onSessionRenewed(f: ApiResult<*>) {
        when (f.status) {
            // Only ERROR is fatal; every other status value is treated as a successful renewal and
            // refreshes the user location.
            CallStatus.ERROR -> AppHelper.showFatalAccountErrorDialog(this, getString(R.string.error_fatal_force_login_message))
            else -> {
                Timber.d("Debug activity renewed session token")
                viewModel.refreshUserLocation()
            }
        }
    }

    private fun showUbiquityHint(hint: View) {
        // The cast relies on this handler being attached to eighthSwitch; the hint appears only
        // when the click leaves the switch checked.
        if ((hint as Switch).isChecked) {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage("Requires stopping and restarting the app. Ubiquity will be registered at app start")
                .create().show()
        }
    }

    /**
     * Built once per activity: the message starts at creation time and ends 200 minutes later,
     * since 1000 ms × 60 × 200 = 12,000,000 ms.
     */
    private val serviceMessage = ServiceMessageModel(
        "TITLE",
        "MESSAGE",
        Timestamp(Date()),
        Timestamp(Date(Date().time + 1000 * 60 * 200)),
        "1234567",
        "https://help.example"
    )

    /**
     * Serialises the latest config data held by configRepo's subject; if none has been emitted,
     * Gson receives null and the dialog shows the text null.
     */
    private fun showConfig(hint: View) {
        AlertDialog.Builder(this)
            .setTitle("Current config")
            .setMessage(GsonBuilder().setPrettyPrinting().create().toJson(configRepo.configSubject.value?.data))
            .create().show()
    }

    private fun clearPreferencesAndToken(binding: ActivityDebugBinding, hint: View) {
        // apply clears the in-memory preferences at once and writes to disk in the background, so
        // later reads already see them empty.
        sharedPrefs.edit().clear().apply()
        viewModel.deviceId.set("")
        Navigator.refreshActivity(binding.secondaryButton)
    }

    private fun clearViewingHistory(dialog: DialogInterface, which: Int) {
        viewModel.deleteViewingHistory()
    }

    private fun resetStorageAndSendMessage(hint: View) {
        // The stored id is cleared before the canned message is emitted, so any subscriber that
        // reads it sees null rather than an earlier message's id.
        storage.serviceMessageId = null
        firestoreManager.serviceMessages.onNext(serviceMessage)
    }

    private fun showRestartHint(hint: View) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage("Requires logging out, stopping, and restarting the app")
            .create().show()
    }

    private fun confirmClearHistory(hint: View) {
        // Deletion runs only from the positive button; cancel and back-press dismissals delete
        // nothing.
        AlertDialog.Builder(this)
            .setTitle("Clear")
            .setMessage("This will delete all of this users viewing history. Pull to refresh on home after")
            .setPositiveButton("Do it", this::clearViewingHistory)
            .setNegativeButton("cancel", this::ignoreDialogClick)
            .setCancelable(true)
            .create().show()
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a method
     * reference; the button's own dismissal closes the dialog.
     */
    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {
    }

    /**
     * Left empty, so the debug screen does nothing when the cast session resets.
     */
    override fun onCastSessionReset() {
    }
}
