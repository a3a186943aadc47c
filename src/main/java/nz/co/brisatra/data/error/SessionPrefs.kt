/*
 * Holds session and settings state as one singleton. Some fields live only in memory. The others
 * are read from SharedPreferences once, when the object is built, and the persisted vars write
 * back through their setters. getEnvironmentName and isPullDue combine these fields into the
 * backend environment name and the decision whether UI content should be pulled again.
 */
package nz.co.brisatra.data.error

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import nz.co.brisatra.R
import nz.co.brisatra.util.AppHelper
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

@Singleton
class SessionPrefs @Inject constructor(
    sharedPrefs: SharedPreferences
) {

    private val prefs = sharedPrefs

    /**
     * Kept in memory only, so the value is gone once the process ends.
     */
    var storedValue: String? = null
        set(value) {
            field = value
        }

    /**
     * The fields from here to schedulingEnabled are never persisted and start from these defaults
     * each time the object is created.
     */
    var dataLoaded: Boolean = false

    var retryCount: Int? = null

    var scaleFactor: Float? = null

    var maxRetries: Int? = null

    var cacheSize: Int? = null

    /**
     * isPullDue treats null as never pulled, so while this is null every check reports a pull as
     * due.
     */
    var lastPullTime: ZonedDateTime? = null

    var forcePull = false

    var pollMinutes = 30

    var schedulingEnabled = true

    /**
     * Read-only flags like this one take their stored value at construction. Later writes to the
     * preferences under the same key are not seen by this instance.
     */
    val heroDataEnabled = sharedPrefs.getBoolean("spark_sport_orbis_hero_data_key", true)
    /**
     * Each persisted setter writes only when the value changes. It queues the write with apply(),
     * which writes to disk asynchronously, and then updates the in-memory field. The getter never
     * rereads the preferences.
     */
    var isUseTestConfig: Boolean = sharedPrefs.getBoolean("spark_sport_orbis_test_config_data_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_orbis_test_config_data_key", value).apply()
                field = value
            }
        }
    var showEmptyRails: Boolean = sharedPrefs.getBoolean("spark_sport_show_empty_rails_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_show_empty_rails_key", value).apply()
                field = value
            }
        }

    val showScheduleTab: Boolean = sharedPrefs.getBoolean("spark_sport_show_schedule_tab_key", true)

    var showPpvTab: Boolean = sharedPrefs.getBoolean("spark_sport_show_ppv_tab_key", true)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_show_ppv_tab_key", value).apply()
                field = value
            }
        }
    var scheduleTabAvailable: Boolean = sharedPrefs.getBoolean("spark_sport_schedule_tab_available_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_schedule_tab_available_key", value).apply()
                field = value
            }
        }
    var isUseStaging: Boolean = sharedPrefs.getBoolean("spark_sport_use_staging_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_use_staging_key", value).apply()
                field = value
            }
        }

    /**
     * The default is 30 seconds, expressed in milliseconds.
     */
    val uiUpdateIntervalMs = sharedPrefs.getLong("spark_sport_ui_update_interval_key", 30 * 1000L)

    // How often to pull UI Content (rails/config)
    val autoPullIntervalMin = sharedPrefs.getLong("spark_sport_auto_pull_interval_key", 15L)

    val ignoreIsLive = sharedPrefs.getBoolean("spark_sport_ignore_is_live_key", false)

    var isShowErrorMessages: Boolean = sharedPrefs
        .getBoolean("spark_sport_show_error_messages_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_show_error_messages_key", value).apply()
                field = value
            }
        }
    var maxBitrate: Int = sharedPrefs
        .getInt("spark_sport_video_max_bitrate_key", 3000000)
        set(value) {
            if (value != field) {
                prefs.edit().putInt("spark_sport_video_max_bitrate_key", value).apply()
                field = value
            }
        }

    val requestedOrientation = sharedPrefs
        .getInt("spark_sport_requested_orientation_key", -1)
    val portraitOnly = sharedPrefs.getBoolean("spark_sport_portrait_only_key", true)
    var isCellularStreaming: Boolean = sharedPrefs.getBoolean("spark_sport_cellular_streaming_key", true)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_cellular_streaming_key", value).apply()
                field = value
            }
        }

    val forceEntitlementRefresh = sharedPrefs.getBoolean("spark_sport_force_entitlement_refresh", false)

    private val ubiquityKey = "spark_sport_ubiquity_registration_key"
    var ubiquityRegistered: Boolean = sharedPrefs.getBoolean(ubiquityKey, true)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean(ubiquityKey, value).apply()
                field = value
            }
        }

    private val orbisTestOfflineKey = "spark_sport_orbis_test_offline"
    var isOrbisTestOffline: Boolean = sharedPrefs.getBoolean(orbisTestOfflineKey, false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean(orbisTestOfflineKey, value).apply()
                field = value
            }
        }

    private val fakeLocationKey = "spark_sport_fake_location_to_au"
    var fakeLocationAu: Int = sharedPrefs.getInt(fakeLocationKey, R.id.radio1)
        set(value) {
            if (value != field) {
                prefs.edit().putInt(fakeLocationKey, value).apply()
                field = value
            }
        }

    private val useLocationKey = "spark_sport_use_location"
    var isUseLocation: Boolean = sharedPrefs.getBoolean(useLocationKey, false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean(useLocationKey, value).apply()
                field = value
            }
        }

    private val forceLocationKey = "spark_sport_force_location_enabled"
    var isForceLocationEnabled: Boolean = sharedPrefs.getBoolean(forceLocationKey, false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean(forceLocationKey, value).apply()
                field = value
            }
        }

    private val transparentToolbarKey = "spark_sport_transparent_sport_toolbar"
    var isTransparentToolbar: Boolean = sharedPrefs.getBoolean(transparentToolbarKey, true)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean(transparentToolbarKey, value).apply()
                field = value
            }
        }

    private val ppvCardKey = "custmppvcard"
    /**
     * This flag has no setter, so it can only be changed through the preferences themselves, and
     * the change is picked up by a newly built instance.
     */
    val ppvCardEnabled : Boolean = sharedPrefs.getBoolean(ppvCardKey, false)

    var isAppReviewTestMode = sharedPrefs.getBoolean("spark_sport_app_review_test_mode_key", false)
        set(value) {
            if (value != field) {
                prefs.edit().putBoolean("spark_sport_app_review_test_mode_key", value).apply()
                field = value
            }
        }

    /**
     * Picks one of four names from two flags. Staging with test config gives the dev name and
     * staging alone the stage name. Test config alone gives the uat name, and neither flag gives
     * the prod name.
     */
    fun getEnvironmentName(): String {
        return if (isUseStaging) {
            if (isUseTestConfig) "brisatra-dev" else "brisatra-stage"
        } else {
            // E.G. brisatra-uat or brisatra-prod
            if (isUseTestConfig) "brisatra-uat" else "brisatra-prod"
        }
    }

    /**
     * Reports due at once, without logging, when no pull has happened yet. Otherwise the due time
     * is lastPullTime plus autoPullIntervalMin, and it must lie strictly before AppHelper's
     * current time. With a 15 minute interval and a last pull at 10:00, a check at 10:20 compares
     * 10:15 with 10:20 and returns true. A check at exactly 10:15 returns false.
     */
    fun isPullDue(): Boolean {
        val duration = Duration.ofMinutes(autoPullIntervalMin)
        val pullDue = lastPullTime?.let {
            val due = it.plus(duration)
            due.isBefore(AppHelper.currentTime())
        } ?: return true
        Timber.d("UI Content (rails) pull is due: %s", pullDue)
        return pullDue
    }

}
