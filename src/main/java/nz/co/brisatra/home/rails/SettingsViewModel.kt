/*
 * Backs the settings screen with fixed help links, a connectivity flag, the signed-in user's email
 * and plan, and a bound toggle stored in session preferences. The session fields follow the
 * session manager's subscription from construction until onCleared disposes it.
 */
package nz.co.brisatra.home.rails

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.common.base.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import nz.co.brisatra.BR
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.NetworkConnectivityMonitor
import timber.log.Timber
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Holds the settings screen's links and the signed-in user's details
 */
class SettingsViewModel @Inject constructor(
    environmentSettings: EnvironmentConfig,
    private val appSettings: SessionPrefs,
    connectivity: NetworkConnectivityMonitor,
    private val userSessionRepository: SessionManager
) :
    ObservableViewModel() {

    /**
     * Taken from the file-level constant below.
     */
    val privacyUrl = privacyPolicyUrl
    val baseUrl = environmentSettings.accountUrl
    val helpUrl = "https://help.streamapp.example/"
    val termsUrl = "https://help.streamapp.example/terms-of-use"
    val deviceSetupUrl = "https://help.streamapp.example/device-setup"
    val connected = ObservableBoolean(false)
    val userEmail = ObservableField("")
    val userPlan = ObservableField("Not set")
    /**
     * Starts from appSettings.isCellularStreaming at construction. A real change writes the new
     * value back and notifies data binding, while setting the same value does neither.
     */
    @get:Bindable
    var telemetryEnabled by Delegates.observable(appSettings.isCellularStreaming) { _, old, new ->
        if (old != new) {
            appSettings.isCellularStreaming = new
            notifyPropertyChanged(BR.telemetryEnabled)
        }
    }

    private val disposables = CompositeDisposable()

    init {
        // This model sets connected only here, once, at construction.
        connected.set(connectivity.refreshNetworkState())
        userSessionRepository.sessionSubject.subscribe({
            updateSessionFields(it)
        }, {
            Timber.e(it)
        }).addTo(disposables)
    }

    /**
     * An absent session resets the fields to an empty email and the Not set plan, so ending the
     * session clears them.
     */
    private fun updateSessionFields(session: Optional<SessionManager.OrbisSession>) {
        val userSession = session.orNull()
        userEmail.set(userSession?.email ?: "")
        userPlan.set(userSession?.plan ?: "Not set")
    }

    fun toggleTelemetry() {
        telemetryEnabled = !telemetryEnabled
    }

    /** Ends the session; the signed-in screens then open sign-in. */
    fun signOut() = userSessionRepository.clearSession()

    /**
     * Disposing the subscription stops session updates from reaching this cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}

private const val privacyPolicyUrl = "https://help.streamapp.example/privacy-policy"
