/*
 * Backs a debug settings screen. Each bindable property starts from its stored SessionPrefs value,
 * and its setter ignores an unchanged value, writes the new one back to SessionPrefs and notifies
 * data binding by its BR id. Some setters cascade: forceLocationEnabled can switch useLocation on,
 * turning useLocation off resets radioChecked, appReviewTestMode rewrites the limit labels, and
 * orbisTestConfigData fetches the config again. At construction the limit labels are filled, and
 * sessionLabel follows the session stream until onCleared disposes it.
 */
package nz.co.brisatra.config2

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.common.base.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import nz.co.brisatra.BR
import nz.co.brisatra.R
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.login.SessionManager
import timber.log.Timber
class SettingsViewModel @Inject constructor(
    private val appSettings: SessionPrefs,
    private val configRepo: AppConfigRepository,
    private val userSession: SessionManager,
    deviceRepository: DeviceIdProvider,
    private val streamRepo: ProgressRepository
) : ObservableViewModel() {
    
    val sessionRenewal = MutableLiveData<ApiResult<Boolean>>()
    // true only when the build environment is not prod
    val debugMode: ObservableBoolean = ObservableBoolean("prod" != "prod")
    /**
     * Read once at construction and not refreshed afterwards.
     */
    val deviceId: ObservableField<String> = ObservableField(deviceRepository.getDeviceId())
    /**
     * Shown until the session stream delivers a session with a uid.
     */
    val sessionLabel = ObservableField<String>("Not set")
    val userLocation = ObservableField<String>(userSession.location)
    
    val showBitrateHint = ObservableBoolean()
    
    @get:Bindable
    var radioChecked: Int = appSettings.fakeLocationAu
        set(option) {
            if (field != option) {
                field = option
                when (option) {
                    R.id.radio1 -> appSettings.fakeLocationAu = R.id.radio1
                    R.id.radio2 -> appSettings.fakeLocationAu = R.id.radio2
                    R.id.radio3 -> appSettings.fakeLocationAu = R.id.radio3
                    R.id.radio4 -> appSettings.fakeLocationAu = R.id.radio4
                }
                notifyPropertyChanged(BR.radioChecked)
                // Set on every change and never cleared in this class.
                showBitrateHint.set(true)
            }
        }
    
    @get:Bindable
    var orbisTestConfigData: Boolean = appSettings.isUseTestConfig
        set(value) {
            if (field != value) {
                field = value
                appSettings.isUseTestConfig = value
                notifyPropertyChanged(BR.orbisTestConfigData)
                // Runs after isUseTestConfig is written, so anything the fetch reads from
                // SessionPrefs already holds the new value.
                configRepo.fetchConfig(true)
            }
        }
    
    @get:Bindable
    var showEmptyRails: Boolean = appSettings.showEmptyRails
        set(value) {
            if (field != value) {
                field = value
                appSettings.showEmptyRails = value
                notifyPropertyChanged(BR.showEmptyRails)
            }
        }
    
    @get:Bindable
    var stage: Boolean = appSettings.isUseStaging
        set(value) {
            if (field != value) {
                field = value
                appSettings.isUseStaging = value
                notifyPropertyChanged(BR.stage)
            }
        }
    
    @get:Bindable
    var showErrorMessages: Boolean = appSettings.isShowErrorMessages
        set(value) {
            if (field != value) {
                field = value
                appSettings.isShowErrorMessages = value
                notifyPropertyChanged(BR.showErrorMessages)
            }
        }
    
    @get:Bindable
    var appReviewTestMode: Boolean = appSettings.isAppReviewTestMode
        set(value) {
            if (field != value) {
                field = value
                appSettings.isAppReviewTestMode = value
                notifyPropertyChanged(BR.appReviewTestMode)
                // Runs after the field update, because updateLimitLabels reads appReviewTestMode.
                updateLimitLabels()
            }
        }
    
    @get:Bindable
    var ubiquityRegEnabled: Boolean = appSettings.ubiquityRegistered
        set(value) {
            if (field != value) {
                field = value
                appSettings.ubiquityRegistered = value
                notifyPropertyChanged(BR.ubiquityRegEnabled)
            }
        }
    
    @get:Bindable
    var useLocation: Boolean = appSettings.isUseLocation
        set(value) {
            if (field != value) {
                field = value
                appSettings.isUseLocation = value
                if (!value) {
                    // This goes through the radioChecked setter, which persists, notifies and
                    // shows the hint by itself.
                    radioChecked = R.id.radio1
                }
                // When useLocation goes off, the radioChecked notification fires before this one.
                notifyPropertyChanged(BR.useLocation)
            }
        }
    
    @get:Bindable
    var forceLocationEnabled: Boolean = appSettings.isForceLocationEnabled
        set(value) {
            if (field != value) {
                field = value
                appSettings.isForceLocationEnabled = value
                if (value) {
                    // Turning this on also forces useLocation on. Turning it off never
                    // turns useLocation off.
                    useLocation = true
                }
                notifyPropertyChanged(BR.forceLocationEnabled)
            }
        }
    
    @get:Bindable
    var orbisTestOffline: Boolean = appSettings.isOrbisTestOffline
        set(value) {
            if (field != value) {
                field = value
                appSettings.isOrbisTestOffline = value
                notifyPropertyChanged(BR.orbisTestOffline)
            }
        }
    
    @get:Bindable
    var sportTransparentToolbar: Boolean = appSettings.isTransparentToolbar
        set(value) {
            if (field != value) {
                field = value
                appSettings.isTransparentToolbar = value
                notifyPropertyChanged(BR.sportTransparentToolbar)
            }
        }
    
    /**
     * Built once from maxBitrate at construction, so later changes to that setting do not change
     * this text.
     */
    val bitrateLabel = "Max bitrate: ${appSettings.maxBitrate} (from App-Cfg)"
    private val environmentLabel = "Environment: prod"
    
    private val disposables = CompositeDisposable()
    private var lastRoute = ""
    val appVersion: String = "3.15.0"
    
    private var ppvCardEnabled = appSettings.ppvCardEnabled
    
    private var showPpvTab = appSettings.showPpvTab
    private var ignoreIsLive = appSettings.ignoreIsLive
    private var portraitOnly = appSettings.portraitOnly
    private var showScheduleTab = appSettings.showScheduleTab
    private var heroDataEnabled = appSettings.heroDataEnabled
    
    val playCountText = ObservableField<String>()
    val playDurationText = ObservableField<String>()
    val expirationText = ObservableField<String>()
    val promptIntervalText = ObservableField<String>()
    
    /**
     * This block must stay below playCountText and the other label fields. Kotlin runs
     * initializers and init blocks in declaration order, so otherwise updateLimitLabels would
     * write to fields that are still null.
     */
    init {
        val locationString = userLocation.get()
        // Only this exact string gets the suffix. Any other value, including null, is left as
        // read.
        if (locationString == "-37.8202896;144.9650286") {
            userLocation.set("$locationString (Aus)")
        }
        updateLimitLabels()
        val session =
            userSession.sessionSubject.subscribe({ opt -> onSessionLoaded(opt) }, { e -> logError(e) })
        disposables.add(session)
        refreshUserLocation()
    }
    
    private fun onSessionLoaded(session: Optional<*>) {
        // The contained value is cast to OrbisSession, so any other type throws
        // ClassCastException. An empty Optional or a null uid gives Not set.
        val label = (session.orNull() as SessionManager.OrbisSession?)?.uid?.let { it } ?: "Not set"
        sessionLabel.set(label)
    }
    
    private fun logError(throwable: Throwable) {
        Timber.d(throwable)
    }
    
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
    
    fun refreshUserLocation() {
        // A null location is shown as not set, with a leading space.
        userLocation.set(userSession.location ?: " not set")
    }

    fun deleteViewingHistory() {
        streamRepo.refreshHistory()
    }
    
    private fun updateLimitLabels() {
        // Example: switching appReviewTestMode on changes the play count from 5 to 3 and the
        // expiration from 14 days to 2 minutes. This method only sets label text.
        if (appReviewTestMode) {
            playCountText.set("Play count: 3")
            playDurationText.set("Play duration: 10 seconds")
            expirationText.set("Playback expiration time: 2 minutes")
            promptIntervalText.set("Minimum time between prompts: 5 minutes")
        } else {
            playCountText.set("Play count: 5")
            playDurationText.set("Play duration: 2 minutes")
            expirationText.set("Playback expiration time: 14 days")
            promptIntervalText.set("Minimum time between prompts: 1 month")
        }
    }
}
