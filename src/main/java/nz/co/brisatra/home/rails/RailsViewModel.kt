/*
 * Feeds rails from a subclass-supplied Rx stream into LiveData, adjusts each item as a successful
 * result passes through, and keeps progress on progress items current. A successful rails result
 * stores the groups, updates items by lock state and config logos, collects every ProgressItem,
 * and then calls loadHistory. A successful history result applies progress and restarts a
 * repeating Timer. Each tick runs on the main thread and either refreshes config and entitlements
 * when a pull is due or re-applies progress from the counts cache. bannerItems and
 * streamCacheRepo.counts are the state shared between these steps.
 */
package nz.co.brisatra.home.rails

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import logging.core.Logger
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import com.obnedor.orbissdk.model.experience.StreamProgress
import java.util.Timer
import java.util.TimerTask
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.model.BannerItemViewModel
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.SectionViewModel
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.player.Tag as FilterTag
import nz.co.brisatra.model.HasTitle
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.model.ProgressItem
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.NavigationType
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder
import nz.co.brisatra.view.helper.ErrorReporter

abstract class RailsViewModel(
    private val entitlementRepo: EntitlementsRepository,
    private val configRepo: AppConfigRepository,
    telemetryLogger: AnalyticsTracker,
    private val streamProgressRepo: ProgressRepository,
    private val settingsRepo: SessionPrefs,
    private val streamCacheRepo: PlaybackCounterStore,
    private val errorHandler: ErrorReporter,
    private val customSpannedStringBuilder: CustomSpannedStringBuilder
) : ObservableViewModel() {
    /**
     * Replaced only by a successful rails result; it may hold null when that result carries no
     * data.
     */
    private var rails: List<ItemGroup>? = mutableListOf()
    private var refreshTimer: Timer? = null
    private var uiUpdateTask: TimerTask? = null
    private var uiUpdateCount = 0
    /**
     * Filled by mapRailsResult and read by applyBannerProgress on every tick, so it decides which
     * items receive progress.
     */
    private var bannerItems = ArrayList<ProgressItem>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read once at construction; later changes to the setting do not affect timers started by this
     * instance.
     */
    private val pollIntervalMs: Long = settingsRepo.uiUpdateIntervalMs

    /**
     * Lazy, so getRailsSource is not called while a subclass is still being constructed.
     */
    val railsData: LiveData<ApiResult<List<ItemGroup>>> by lazy {
        AppHelper.run { getRailsSource().toLiveData() }.map { mapRailsResult(it) }
    }
    val streamProgress: LiveData<ApiResult<List<StreamProgress>>> =
        streamProgressRepo.historyData.map { mapStreamProgress(it) }
    /**
     * refreshData calls fetchConfig again but does not keep its return value.
     */
    val entitlements: LiveData<ApiResult<ConfigResponse>> = configRepo.fetchConfig()
    /**
     * Keyed by each section's id3 and rebuilt from scratch on every updateSectionItems call.
     */
    val sectionItems: MutableMap<String, List<FilterTag>> = mutableMapOf()

    fun refresh() {
        refreshData()
    }

    /**
     * Sets lastPullTime after starting both fetches; settingsRepo.isPullDue() is what a timer tick
     * checks to choose between calling this and only re-applying progress.
     */
    protected open fun refreshData() {
        configRepo.fetchConfig()
        entitlementRepo.fetchEntitlements()
        settingsRepo.lastPullTime = AppHelper.currentTime()
    }

    /**
     * An error result with null data adds nothing, and the receiver is returned so calls can be
     * chained.
     */
    protected fun ArrayList<ItemGroup>.appendRails(
        allrails: ApiResult<List<ItemGroup>>
    ): ArrayList<ItemGroup> {
        allrails.data?.forEach {
            add(it)
        }
        return this
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startUiUpdateTimer always creates a
     * new one.
     */
    fun stopUiUpdateTimer() {
        Logger.log("Stopping UI update timer")
        refreshTimer?.cancel()
        refreshTimer?.purge()
    }

    /**
     * Returns null for a non-error result and for an error that shouldShowError suppresses, so
     * callers can treat null as nothing to show.
     */
    protected fun buildErrorResult(
        res: ApiResult<*>,
        contentDesc: String
    ): ApiResult<List<ItemGroup>>? {
        if (res.isError && shouldShowError(res, contentDesc)) {
            return ApiResult.error<List<ItemGroup>>(res.message ?: "Error fetching $contentDesc", null)
        }

        return null
    }

    /**
     * Only status codes that map to NavigationType.DEFAULT can be suppressed; every other code is
     * shown. They are suppressed when both settings are off, and then the message is logged
     * instead.
     */
    private fun shouldShowError(result: ApiResult<*>, contentDesc: String): Boolean {
        if (AppHelper.getErrorAction(result.statusCode) == NavigationType.DEFAULT) {
            val showSetting =
                settingsRepo.isShowErrorMessages || settingsRepo.showEmptyRails
            if (showSetting) {
                return true
            } else {
                val message = result.message ?: "Error fetching $contentDesc"
                errorHandler.logError(message)
                return false
            }
        }
        return true
    }

    /**
     * Stopping first keeps repeated history successes from stacking timers. With an interval of
     * 30000 ms, ticks come at 30 s, 60 s, and so on, because the first delay equals the period.
     */
    private fun startUiUpdateTimer(intervalMs: Long = pollIntervalMs) {
        stopUiUpdateTimer()
        uiUpdateCount = 0
        refreshTimer = Timer()
        uiUpdateTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own thread, so the work is posted to the
                // main looper.
                mainHandler.post {
                    Logger.log("Polling UI update every %sms", intervalMs)
                    uiUpdateCount++

                    if (settingsRepo.isPullDue()) {
                        Logger.log("Pulling UI content (polling) %s", uiUpdateCount)

                        refreshData()
                    } else {
                        Logger.log("Auto Updating UI (polling) %s", uiUpdateCount)
                        // Passing null means only cached counts are applied and no entries are
                        // written to the cache.
                        applyBannerProgress(null)
                    }
                }
            }
        }
        refreshTimer?.schedule(uiUpdateTask, intervalMs, intervalMs)
    }

    /**
     * Each successful history load restarts the timer and resets uiUpdateCount.
     */
    private fun mapStreamProgress(result: ApiResult<List<StreamProgress>>): ApiResult<List<StreamProgress>> {
        return when (result.status) {
            CallStatus.SUCCESS -> {
                applyBannerProgress(result.data)
                startUiUpdateTimer()
                result
            }
            else -> {
                result
            }
        }
    }

    private fun mapRailsResult(result: ApiResult<List<ItemGroup>>): ApiResult<List<ItemGroup>> {
        if (result.isSuccess) {
            rails = result.data
            if (rails != null) {
                // Evaluated once per result and applied to every item in every group.
                val isLocked = isContentLocked()
                rails!!.forEach {
                    it.items.forEach { item ->
                        if (item is MediaItemViewModel2) {
                            item.updateDownloadable(isLocked)
                        }
                        if (item is BannerItemViewModel) {
                            item.setFocused(isLocked)
                        }
                        if (item is ProgressItem) {
                            bannerItems.add(item)
                        }
                        // Items that are HasTitle but not MediaItemViewModel2 compare with a null
                        // leagueId, so they get the logo of the first config item whose leagueId
                        // is null, or null.
                        if (item is HasTitle) {
                            item.observableTitle.set(
                                configRepo.items
                                    ?.firstOrNull { s -> s.leagueId == (item as? MediaItemViewModel2)?.leagueId }?.images?.cardLogo
                            )
                        }
                        if (item is EpgChannelItem) {
                            item.setBuilder(this.customSpannedStringBuilder)
                        }
                    }
                }
                // Its result reaches mapStreamProgress through the streamProgress mapping, which
                // runs only while that LiveData is observed.
                streamProgressRepo.loadHistory()
            }
        }
        return result
    }

    abstract fun getRailsSource(): io.reactivex.rxjava3.core.Observable<ApiResult<List<ItemGroup>>>

    abstract fun isContentLocked(): Boolean

    fun updateSectionItems(items: List<ListItem>) {
        this.sectionItems.clear()
        items.forEach { item ->
            if (item.itemType == ItemViewType.SECTION_LIST) {
                (item as? SectionViewModel?)?.let {
                    if (it.filterTags.isNotEmpty()) {
                        // Sections with an empty filterTags list are left out, so a missing key means
                        // nothing to show.
                        sectionItems.put(it.id3, it.filterTags)
                    }
                }
            }
        }
    }

    /**
     * Items with a null description are skipped.
     */
    fun applyBannerProgress(list: List<StreamProgress>?) {
        val items = mutableListOf<String>()
        bannerItems.forEach {
            val assetId = it.description ?: return@forEach
            applyProgressToItem(it, list)
            items.add(assetId)
        }
    }

    private fun applyProgressToItem(
        it: ProgressItem,
        list: List<StreamProgress>?
    ) {
        val assetId = it.description ?: return
        // Cached progress takes precedence over the fetched list
        if (streamCacheRepo.counts.isNotEmpty()) {
            if (streamCacheRepo.counts.containsKey(assetId)) {
                it.updateProgress(streamCacheRepo.counts[assetId])
                return
            }
        }
        // With no fetched list, uncached items stay as they are.
        if (list.isNullOrEmpty()) return
        val progress = list.firstOrNull { s -> s.assetId == assetId }?.progress
        // An asset missing from the list is cached as 0. For example, a fetched progress of 42 is
        // stored, and later ticks reuse 42 from the cache.
        streamCacheRepo.counts[assetId] = progress ?: 0
        // A banner takes progress from the first non-banner item with the same description. If no
        // such item exists, the banner is left unchanged.
        if (it.itemType == ItemViewType.BANNER_ITEM) {
            val item: ProgressItem? = bannerItems.firstOrNull { s ->
                s.itemType != ItemViewType.BANNER_ITEM
                        && s.description == assetId
            }
            if (item is MediaItemViewModel2 && it is BannerItemViewModel) {
                item.updateProgress(progress)
                it.updateItem(item)
            }
        } else
            it.updateProgress(progress)
    }
}
