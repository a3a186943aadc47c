/*
 * Fetches the app configuration from a remote API, keeps the last applied response in memory for a
 * fixed period, and exposes values derived from it. fetchConfig (Retrofit callback, LiveData) and
 * fetchConfigCoroutine (suspend) either reuse the held config or request a new one, and pass the
 * response through parseConfig to applyConfig. applyConfig copies parts of the response into
 * public fields, session preferences and Rx subjects. The lookup methods search the lists
 * applyConfig stored, so they return null until a config has been applied. Dismissed high-volume
 * event ids are kept as text in session preferences.
 */
package nz.co.brisatra.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import nz.co.brisatra.data.api.AppConfigApi
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.config.AssetPackage
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.HighVolumeEventsItem
import nz.co.brisatra.config.League
import nz.co.brisatra.config.PlayerConfiguration
import nz.co.brisatra.config.Sport
import nz.co.brisatra.config.TrialSubscriptionInfo
import nz.co.brisatra.config.MinVersions
import nz.co.brisatra.schedule.ScheduleItem
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.arch.ExpiringCache
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.helper.ErrorReporter
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.tracking.AnalyticsParam

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * One shared instance, so every caller sees the same cached config, lookup lists and subjects.
 */
@Singleton
class AppConfigRepository @Inject constructor(
        private val gson: Gson,
        private val configApi: AppConfigApi,
        private val appSettings: SessionPrefs,
        private val errorHandler: ErrorReporter,
        private val environmentSettings: EnvironmentConfig,
        private val tracking: AnalyticsTracker
) {
    var schedules: List<ScheduleItem?>? = null
        private set
    var sections: List<Sport>? = null
        private set
    var items: List<League>? = null
        private set
    var pageTitle: String? = null
        private set
    var pageUrl: String? = null
        private set
    var pageSlug: String? = null
        private set
    private var footer: String? = null
    /**
     * Last applied response; while it is set and the cache reports no fetch is due, both fetch
     * methods return it without a network call.
     */
    private var config: ConfigResponse? = null
    var activeWindow: HighVolumeEventsItem? = null
        private set
    /**
     * activeWindow is picked from this list only inside applyConfig, so it is not re-evaluated as
     * time passes until a config is applied again.
     */
    private var windows: MutableList<HighVolumeEventsItem>? = null
    var banners: List<AssetPackage>? = null
        private set
    var defaultConfig: TrialSubscriptionInfo = TrialSubscriptionInfo()
        private set

    private var settings: PlayerConfiguration? = null

    /**
     * Entries expire after 30 minutes; only the "Config" key is used, and it is reset after an
     * HTTP error response.
     */
    private val configCache: ExpiringCache<String> = ExpiringCache(30, TimeUnit.MINUTES)
    var isMaintenance: Boolean = false
        private set
    var notice: String? = null
        private set
    var appVersion: String? = null
        private set
    /**
     * Emits true at the end of every applyConfig; as a BehaviorSubject it replays the latest value
     * to new subscribers.
     */
    val readySubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Boolean>()
    /**
     * Receives the Android cast receiver id, only when the config contains one.
     */
    var messageSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<String> = io.reactivex.rxjava3.subjects.BehaviorSubject.create<String>()
        private set
    var pendingConfig: ConfigResponse? = null
        set(value) {
            field = value
        }
    /**
     * Receives the minimum versions block, only when the config contains one.
     */
    var alertSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<MinVersions> = io.reactivex.rxjava3.subjects.BehaviorSubject.create<MinVersions>()
        private set
    /**
     * Mirrors every state fetchConfig posts to its LiveData; fetchConfigCoroutine does not emit
     * here.
     */
    val configSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<ConfigResponse>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create<ApiResult<ConfigResponse>>()


    /**
     * Returns the subtitle of the first sport whose id equals the given id; null when no config is
     * applied or nothing matches.
     */
    fun getSectionValue(id: String): String? {
        val sport = sections?.firstOrNull { b: Sport -> b.sportId == id }
        return sport?.displayText?.subtitle
    }

    /**
     * Every field is assigned before readySubject emits, so subscribers reacting to it read the
     * new values; in the shown code the method always returns true.
     */
    fun applyConfig(cfg: ConfigResponse): Boolean {

        pageTitle = cfg.contentConfiguration?.pages?.authenticationHome?.bannerV4SectionId
        pageUrl = cfg.contentConfiguration?.pages?.authenticationHome?.railsV3PageId
        pageSlug = cfg.contentConfiguration?.pages?.authenticationHome?.freemiumRailsV3PageId
        appVersion = cfg.contentConfiguration?.pages?.ppv?.ppvSectionId
        footer = cfg.contentConfiguration?.pages?.sportGeneric?.railsV3PageId
        sections = cfg.contentConfiguration?.sports
        // All leagues of all sports, flattened
        items = sections?.let { list ->
            list.let {
                // Sports with null leagues are skipped: sport A with leagues [x, y] and sport B
                // with null leagues give [x, y]; null sections give an empty list.
                var aItems = mutableListOf<League>()
                for (s in it) {
                    s.leagues?.let { aItems.addAll(it) }
                }
                aItems
            }
        } ?: emptyList()
        // Cleared on every apply, so findSchedule returns null after any config is applied.
        schedules = emptyList<ScheduleItem>()
        val feature = cfg.featureConfiguration
        var key = feature?.features?.chromecast?.castReceiverId?.androidCaf
        key?.also {
            messageSubject.onNext(it)
        }

        cfg.appConfiguration?.minVersions?.let {
            alertSubject.onNext(it)
        }

        banners = cfg.purchaseConfiguration?.premiumAssetPackages
        windows = cfg.appConfiguration?.highVolumeEvents?.toMutableList()
        // windows must be assigned first, because findActiveWindow reads it.
        activeWindow = findActiveWindow()
        defaultConfig = cfg.purchaseConfiguration?.purchaseOptions?.trialSubscription ?: TrialSubscriptionInfo()
        isMaintenance = feature?.features?.dai?.devicesEnabled?.android ?: false
        // An empty string, not null, when the config has no notice.
        notice = feature?.features?.dai?.notice?.message ?: ""


        config = cfg

        settings = cfg.playerConfiguration
        // Falls back in order: the Android bitrate defaultMax, then the top-level maxBitrate, then
        // 3000000.
        appSettings.pollMinutes = (
                cfg.playerConfiguration
                        ?.android?.bitrate?.defaultMax ?: settings?.maxBitrate ?: 3000000)
        appSettings.fakeLocationAu = (
                cfg.playerConfiguration?.android
                        ?.playerStalledFailoverTimeoutSec ?: 30)
        appSettings.forcePull = false
        // True when the flag is missing or true; when the flag is false, it is true only if
        // isUseLocation is set.
        appSettings.schedulingEnabled = ((cfg.featureConfiguration?.featureFlags?.deviceLocationEnabledAndroid ?: true)
                || appSettings.isUseLocation)
        appSettings.isForceLocationEnabled = cfg.featureConfiguration?.featureFlags?.recurlyBillingEnabled ?: false
        // True whenever the config supplies a ppv section id.
        appSettings.showPpvTab = (appVersion != null)

        readySubject.onNext(true)
        return true

    }

    /**
     * Exact sportId match; null when sections is null or nothing matches.
     */
    fun findItem(id: String): Sport? {
        return sections.let {
            sections?.find { it.sportId == id }
        }
    }

    // Title of the first sport whose id contains the given id
    fun findSportTitle(id: String): String? {
        // Uses contains, so id "foot" matches a sport with id "football".
        if (sections.isNullOrEmpty()) return null
        val sport = sections?.firstOrNull { it.sportId?.contains(id) == true }
        return sport?.displayText?.title
    }

    fun findSectionByName(name: String): Sport? {
        return sections.let {
            sections?.find { it.displayText?.title == name }
        }
    }

    fun getFooter(id: String): String? {
        return footer
    }

    /**
     * Searches the flattened league list built in applyConfig by exact leagueId.
     */
    fun findSection(id: String): League? {
        return items.let {
            items?.find { it.leagueId == id }
        }
    }

    fun findSectionName(name: String): League? {
        return items.let {
            items?.find { it?.displayText?.title == name }
        }
    }

    /**
     * Clearing config makes the next fetch go to the network whatever the cache state.
     */
    fun clearPendingConfig() {
        config = null
    }

    // First event that is not dismissed and whose redirect period includes now
    private fun findActiveWindow(): HighVolumeEventsItem? {
        windows?.forEach {
            var start = it.redirectStartTime
            if (it.matchId != null && it.redirectEndTime != null && start != null) {
                var startTime = AppHelper.parseDateTime(it.redirectStartTime!!, errorHandler)
                var endTime = AppHelper.parseDateTime(it.redirectEndTime!!, errorHandler)
                var current = AppHelper.currentTime()
                if (!isWindowDismissed(it.matchId)) {
                    if (current.isAfter(startTime) && current.isBefore(endTime)) {
                        return it
                    }
                }
            }
        }
        return null
    }

    // Dismissed match ids are stored as a comma-separated list
    fun dismissActiveWindow() {
        if (activeWindow == null) return
        // Nothing is written if the id is already stored, so the list holds no duplicates.
        if (isWindowDismissed(activeWindow?.matchId!!)) return
        val keyVal = appSettings.storedValue
        // Stored "a" becomes "a,b"; a null or empty stored value becomes just "b".
        val sep = if (!keyVal.isNullOrEmpty()) "," else ""
        val key = (keyVal ?: "") + sep
        appSettings.storedValue = key + activeWindow?.matchId
        activeWindow = null
    }

    fun isWindowDismissed(id: String?): Boolean {
        if (id == null) return false
        val seek = appSettings.storedValue ?: return false
        // Matches whole entries only, so a stored "123" does not count as dismissing "12".
        return seek.split(",").contains(id)
    }


    // Only returns a schedule when exactly one matches
    fun findSchedule(scheduleId: String): ScheduleItem? {
        // singleOrNull also yields null when two or more schedules share the id.
        if (schedules.isNullOrEmpty()) return null
        return schedules?.singleOrNull { it?.scheduleId == scheduleId }
    }

    /**
     * The LiveData is returned at once holding inProgress; the result is posted later from the
     * Retrofit callback, or synchronously when the held config is reused.
     */
    fun fetchConfig(forceFetch: Boolean = false): LiveData<ApiResult<ConfigResponse>> {
        val ret = MutableLiveData<ApiResult<ConfigResponse>>()
        ret.value = ApiResult.inProgress(null)
        configSubject.onNext(ApiResult.inProgress(null))

        if (config != null && !forceFetch && !configCache.shouldFetch("Config")) {
            val current = config
            if (current != null) {
                ret.value = ApiResult.success(current)
                configSubject.onNext(ApiResult.success(current))
            }

        } else {
            configApi.fetchApp(appSettings.getEnvironmentName()).enqueue(object : Callback<ConfigResponse> {
                override fun onFailure(call: Call<ConfigResponse>, t: Throwable) {
                    val apiResult = buildErrorResult<ConfigResponse>("NETWORK EXCEPTION retrieving app config ${t.message}", null)
                    ret.value = apiResult
                    configSubject.onNext(apiResult)
                }

                override fun onResponse(call: Call<ConfigResponse>, response: Response<ConfigResponse>) {
                    if (response.isSuccessful) {
                        // Holds the raw body even when it is null, before parseConfig applies it.
                        pendingConfig = response.body()
                        val apiResult = parseConfig(response.body())
                        ret.value = apiResult
                        configSubject.onNext(apiResult)
                    } else {
                        // Resetting the cache entry means the next call fetches again instead of
                        // waiting out the 30 minutes.
                        configCache.reset("Config")
                        val apiResult = buildErrorResult<ConfigResponse>("HTTP error fetching app config", null)
                        ret.value = apiResult
                        configSubject.onNext(apiResult)
                    }
                }
            })
        }
        return ret
    }




    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun fetchConfigCoroutine(forceFetch: Boolean): ApiResult<ConfigResponse> {
        return try {
            if (config != null && !forceFetch && !configCache.shouldFetch("Config")) {
                success(config!!)
            } else {
                val body = configApi.fetchAppConfig(appSettings.getEnvironmentName())
                return parseConfig(body)
            }
        } catch (e: Exception) {
            buildErrorResult(null, e)
        }
    }

    /**
     * A null body becomes an error result; otherwise the config is applied and returned as success
     * when applyConfig reports true.
     */
    private fun parseConfig(cfg: ConfigResponse?): ApiResult<ConfigResponse> {
        return when {
            cfg == null -> buildErrorResult("Config response empty", null)
            applyConfig(cfg) -> success(cfg)
            else -> buildErrorResult("Cannot initialize config", null)
        }
    }

    private fun <T> success(value: T): ApiResult<T> {
        return ApiResult.success(value)
    }

    /**
     * The message is only logged and sent as telemetry; the text in the returned error depends on
     * the exception type alone. For example, an HttpException with code 404 yields "Not found",
     * and a null exception yields the generic failure text.
     */
    private fun <T> buildErrorResult(message: String?, e: Exception?): ApiResult<T> {
        timber.log.Timber.e(message)
        logError(message)
        return when (e) {
            is HttpException -> ApiResult.error(describeError(e.code(), null), null)
            is SocketTimeoutException ->  ApiResult.error(describeError(null, "Timeout"), null)
            else -> ApiResult.error(describeError(null, null), null)
        }
    }

    private fun describeError(code: Int?, message: String?): String {
        // A non-empty message takes priority over the code, so the timeout text is returned even
        // when a code is also given.
        if (!message.isNullOrEmpty()) return String.format("NETWORK EXCEPTION retrieving app config $message")
        return when (code) {
            401 -> "Unauthorized"
            404 -> "Not found"
            else -> "Failed to retrieve Matchview app config"
        }
    }

    /**
     * Joins the platform base URL and the name with one slash, so a base ending in "/" gives a
     * double slash.
     */
    fun getConfigUrl(configName: String): String {
        return environmentSettings.getPlatformBaseUrl() + "/" + configName
    }

    private fun logError(message: String?, vararg args: Any?) {
        if (message != null) {
            val event = TelemetryEvent.ERROR
            // The message goes through String.format only when args are given, so a '%' in a
            // plain message is kept as it is.
            event.params[AnalyticsParam.DEBUG_DESCRIPTION.key] = if (args.isEmpty()) message else String.format(message, *args)
            tracking.sendTelemetry(event)
        }
    }
}
