package nz.co.brisatra.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.bitmovin.player.casting.BitmovinCastManager
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import logging.core.Logger
import nz.co.brisatra.R
import nz.co.brisatra.SportApp
import nz.co.brisatra.config.MinVersions
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.firestore.FirestoreStatusMonitor
import nz.co.brisatra.firestore.OutageModel
import nz.co.brisatra.ui.marker.Tag
import nz.co.brisatra.util.AppReviewManager
import nz.co.brisatra.util.LocationTracker
import nz.co.brisatra.util.NetworkConnectivityMonitor
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.view.extension.HomeTab
import nz.co.brisatra.view.helper.ErrorReporter
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.view.player.PlayerActivity

/**
 * Base Activity
 */
abstract class BaseActivity : AppCompatActivity(), Tag, Screen {
    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this activity is
     * resumed.
     */
    private var listener: Tag? = null

    @Inject
    protected lateinit var errorHandler: ErrorReporter

    @Inject
    protected lateinit var tracking: AnalyticsTracker

    @Inject
    protected lateinit var appSettings: SessionPrefs

    @Inject
    protected lateinit var userSessionRepo: SessionManager

    @Inject
    protected lateinit var deviceRepo: DeviceIdProvider

    @Inject
    lateinit var connectivity: NetworkConnectivityMonitor

    @Inject
    lateinit var configRepo: AppConfigRepository

    @Inject
    protected lateinit var firestoreManager: FirestoreStatusMonitor

    @Inject
    protected lateinit var locationManager: LocationTracker

    @Inject
    protected lateinit var appReviewManager: AppReviewManager

    @Inject
    protected lateinit var authRepo: SessionRepository

    private var outageReinvoked: Boolean = false

    private var alertDisposable: Disposable? = null

    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    protected val disposables = CompositeDisposable()

    /**
     * Kept as one instance so onPause can compare by identity and unregister only its own
     * listener.
     */
    private val outageListener = { isOffline: Boolean, outage: OutageModel? ->
        onOutageChanged(isOffline, outage)
    }

    /*
     *
     * Lifecycle callbacks
     *
     */

    /**
     * Called when the activity is first created.  This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on.  This method is passed a Bundle object
     * containing the activity's previous state, if that state was captured.  Always followed by onStart().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything below, because the lateinit fields are read right
        // after.
        AndroidInjection.inject(this)
        firestoreManager.outageListener = outageListener
        // An activity created during an ongoing outage would otherwise never be told about it.
        reinvokeOutageIfNeeded()
        applyOrientation()
        try {
            // A value of 1 means auto-rotate is on. A missing setting throws, and the catch below
            // falls back to false.
            appSettings.schedulingEnabled = Settings.System.getInt(contentResolver,
                Settings.System.ACCELEROMETER_ROTATION) == 1
            // Runs only while maxRetries is unset. It is filled with the height below, so later
            // creations skip this block.
            if (appSettings.maxRetries == null) {
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                val height = dm.heightPixels
                val width = dm.widthPixels
                // For 1080x1920: 1080 / 16 * 9 = 607.5, then 607.5 / 1920 ≈ 0.316, so the factor
                // is ≈ 0.684.
                val factor = 1f - (width.toFloat() / 16f * 9f) / height
                appSettings.scaleFactor = factor
                appSettings.maxRetries = height
                appSettings.cacheSize = width
            }
        } catch (e: Exception) {
            appSettings.schedulingEnabled = false
            tracking.logError("Exception thrown getting device device size and rotation " + e.message)
        }
        alertDisposable = configRepo.alertSubject.subscribe({ minVersions: MinVersions ->
            val minimumVersionCode = minVersions.android?.toIntOrNull() ?: 0
            if (minimumVersionCode > 1310800) {
                startActivity(Intent(this, UpdateActivity::class.java))
                // Terminate the activity as UpdateActivity will be displayed instead.
                finish()
            }
        }, {})
    }

    /**
     * Acts only when offline with an outage model. A finishing activity only logs, so nothing is
     * launched from it. Any cast session ends before the outage screen opens.
     */
    open protected fun onOutageChanged(isOffline: Boolean, outage: OutageModel?) {
        Logger.info("Orbis status changed to isOffline:" + isOffline)
        if (isOffline && outage != null) {
            if (!isFinishingOrDestroyed(this)) {
                Logger.warning("We are showing outage dialog with title " + this.title)
                (application as SportApp).endCastSession()
                Navigator.openOutageActivity(this, outage)
            } else {
                Logger.info(
                    "Outage: Outage occurred when activity " + this
                            + " is finishing or destroyed"
                )
            }
        }
    }

    protected fun dismissOutage() {
        configRepo.clearPendingConfig()
        Navigator.openSplashActivity(this)
    }

    /**
     * Open so subclasses can stop the re-notification done in reinvokeOutageIfNeeded.
     */
    open protected val isOutageReinvoked: Boolean
        get() {
            return outageReinvoked
        }

    /**
     * Called when the activity is made visible to the user. It is followed by onResume()
     * if the activity is invoked from the front. This method may be called many times,
     * as the activity goes back and forth between being visible to the user and hidden behind other activities.
     */
    override fun onStart() {
        super.onStart()
        // The review prompt is never requested from the player or splash screens.
        if (this !is PlayerActivity && this !is SplashActivity && appReviewManager.shouldRequestReview()) {
            appReviewManager.requestReview(this)
        }
    }

    /**
     * Called when the activity will start interacting with the user.
     * At this point the activity is at the top of the activity stack, with user input going to it. Followed by onPause().
     */
    override fun onResume() {
        super.onResume()

        setListener(this)
        // The monitor holds one listener. The resumed activity takes it back, since onPause clears
        // it.
        firestoreManager.outageListener = outageListener
        reinvokeOutageIfNeeded()
        refresh()
        trackScreen()
    }

    private fun reinvokeOutageIfNeeded() {
        if (firestoreManager.isOutageActive && !isOutageReinvoked) {
            Logger.debug("Outage: Reinvoke from resume")
            firestoreManager.notifyCurrentState()
        }
    }

    /**
     * Called when the system is about to start resuming a previous activity. This is typically used to commit
     * unsaved changes to persistent data, stop animations and other things that may be consuming CPU, and so on.
     */
    override fun onPause() {
        super.onPause()
        clearListener()
        // Clears only if the registered listener is still this activity's, so another activity's
        // registration is kept.
        if (firestoreManager.outageListener == outageListener) {
            firestoreManager.outageListener = null
        }

        // clear() rather than dispose(), so the same container can take new subscriptions after
        // resuming.
        disposables.clear()
    }

    override fun onDestroy() {
        alertDisposable?.dispose()
        alertDisposable = null
        super.onDestroy()
    }

    /**
     * If the progress in forcing the process to be killed, this state will be saved by this method so that
     * it can be restored in onRestoreInstanceState(Bundle), onResume() and onCreate(Bundle).
     * It is important to note that this method is called before onStop() and there are no guarantees about whether it will occur before or after onPause().
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The app-wide cache is saved into the same bundle so it survives process death along with
        // this activity.
        super.onSaveInstanceState(outState)
        (application as SportApp).cache.saveState(outState)
    }

    /**
     * This method is called after onStart() when the activity is being re-initialized from a previously saved state,
     * given here in savedInstanceState. Most implementations will simply use onCreate(Bundle) to restore their state,
     * but it is sometimes convenient to do it here after all of the initialization has been done or to allow subclasses to decide whether to use your default implementation.
     * The default implementation of this method performs a restore of any view state that had previously been frozen by
     * onSaveInstanceState(Bundle).
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (application as SportApp).cache.restoreState(savedInstanceState)
    }


    /*
     *
     * Helpers
     *
     */

    protected fun setupActionBar(toolbar: Toolbar?,
                                 showHome: Boolean = false,
                                 showTitle: Boolean = false) {
        if (toolbar == null) {
            throw Exception("setupActionBar called before setContentView")
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(showTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(showHome)
        supportActionBar?.setDisplayShowHomeEnabled(showHome)
        // The title is nulled even when showTitle is true, so the bar shows no title text unless a
        // subclass sets one later.
        supportActionBar?.title = null

    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves exactly like back.
        onBackPressed()
        return true
    }

    fun handleFatalAccountError() {
        userSessionRepo.clearSession()
        appSettings.storedValue = null
    }

    private fun setListener(context: Tag?) {
        listener = context
    }

    private fun clearListener() {
        listener = null
    }

    open fun handleSceneSession(sceneSession: SceneInfo) {
        val event = TelemetryEvent.SCENE_LOADED
        sceneSession.toParameters().clear()
        sceneSession.computeDuration()
        event.params.putAll(sceneSession.toParameters())
        tracking.sendTelemetry(event)
    }

    /*
     *
     * Helpers
     *
     */

    fun openMoreTab() {
        (application as SportApp)
                .selectTab(HomeTab.MORE)
        // The tab is selected on the application first, so the screen revealed by going back shows
        // it.
        onBackPressed()
    }

    /*
     *
     * Orientation
     *
     */

    open protected fun applyOrientation() {
        // Tablets use the stored orientation preference; phones are always locked to portrait.
        val orientation = if (isTablet()) {
            val preferredSetting = appSettings.requestedOrientation
            Logger.warning(
                "Orientation: Device is a tablet, so we are setting requestedOrientation to "
                        + preferredSetting + " for activity " + this
            )
            preferredSetting
        } else {
            Logger.warning(
                "Orientation: Device is not a tablet, so we are restricting activity " + this + " to portrait mode"
            )
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        requestedOrientation = orientation
    }

    fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.tablet_device)
    }

    /*
     *
     * Cast Manager Handlers
     *
     */
    /** Screens override this with the scene they report; null reports none. */
    open val screenSession: SceneInfo? get() = null

    /** Screens that log a screen view override this; it runs on every resume. */
    open fun trackScreen() {}

    override fun refresh() {}

    /** Refreshes what depends on this screen's context: the cast context. */
    open fun refresh(context: Context) = updateCastContext(context)

    /** Called when the app ends its cast session; cast screens reset their cast UI. */
    open fun onCastSessionReset() {}

    protected fun updateCastContext(context: Context) {
        // The cast context is updated only after app data has loaded.
        if (appSettings.dataLoaded) {
            BitmovinCastManager.getInstance().updateContext(context)
        }
    }

    /*
     *
     * Clearing Down Preferences
     *
     */
    protected fun restorePreferences() {
        // Wipes the default preferences but keeps the staging flag and the device id. Both are
        // read before the edit.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

        val staging_key = "spark_sport_use_staging_key"
        val device_id_key = "spark_sport_prefs_device_id_key"

        val stagingValue = sharedPreferences.getBoolean(staging_key, "PROD" == "STAGE")
        val deviceValue = sharedPreferences.getString(device_id_key, null)

        val cleanSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

        with(cleanSharedPreferences.edit()) {
            // An editor applies clear() before the puts regardless of call order, so the two kept
            // values survive. apply() writes to disk asynchronously.
            clear()
            putBoolean(staging_key, stagingValue)
            putString(device_id_key, deviceValue)
            apply()
        }
    }
}
