/*
 * Builds the rails list for one sport page by combining the latest app config, the entitlement
 * status from freemiumRepo and page-section results pushed into sectionsSubject. selectSport
 * stores a config key and resolves a page id from sport config, falling back to league config.
 * refreshData then marks the sections as in progress, refreshes entitlement, loads the page and
 * pushes the result into the subject. Because combineLatest waits for all three sources, nothing
 * is emitted until sectionsSubject has emitted at least once while subscribed. The last combined
 * result is cached in sections, which also stops refreshData from starting a second load while one
 * is pending.
 */
package nz.co.brisatra.home.rails

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.content.EntitlementChecker
import nz.co.brisatra.data.content.PageRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.League
import nz.co.brisatra.config.Sport
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.util.AppHelper.subscribeWithCallback
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder
import nz.co.brisatra.view.helper.ErrorReporter

class ContentRailsViewModel @Inject constructor(
    private val entitlementRepo: EntitlementsRepository,
    private val freemiumRepo: EntitlementChecker,
    telemetryLogger: AnalyticsTracker,
    streamProgressRepo: ProgressRepository,
    streamCacheRepo: PlaybackCounterStore,
    errorHandler: ErrorReporter,
    customSpannedStringBuilder: CustomSpannedStringBuilder,
    private val pageSectionRepo: PageRepository,
    settingsRepo : SessionPrefs,
    private val configRepo: AppConfigRepository
) : RailsViewModel(entitlementRepo, configRepo, telemetryLogger, streamProgressRepo, settingsRepo, streamCacheRepo, errorHandler, customSpannedStringBuilder) {

    /**
     * Kept so refreshData can retry resolving sportId when the config lookup in selectSport found
     * nothing.
     */
    private var sportKey: String? = null

    private var sportId: String? = null
    /**
     * A PublishSubject does not replay, so a page result pushed before getRailsSource is
     * subscribed never reaches that subscriber.
     */
    private val sectionsSubject = PublishSubject.create<ApiResult<List<ItemGroup>>>()
    private val disposables = CompositeDisposable()
    /**
     * Starts as a success with null data so the first refreshData is not blocked by its
     * in-progress check.
     */
    private var sections: ApiResult<List<ItemGroup>> = ApiResult.success(null)

    /**
     * Detail sections from the page definition based on sportId.
     */
    private val sectionsObservable: Observable<ApiResult<List<ItemGroup>>> =
        Observable.combineLatest(
            configRepo.configSubject,
            freemiumRepo.statusRx,
            sectionsSubject,
            Function3<ApiResult<ConfigResponse>, ApiResult<Boolean>, ApiResult<List<ItemGroup>>, ApiResult<List<ItemGroup>>>
            { f1, f2, f3 ->
                var errorResult = buildErrorResult(f3, "Content Rails")

                // Errors are ranked: config first, then entitlement, then the page-section error
                // from buildErrorResult. Config and entitlement errors carry no data.
                errorResult = when {
                    f1.isError -> ApiResult.error(f1.message, data = null, code = f1.statusCode)
                    f2.isError -> ApiResult.error(f2.message, data = null, code = f2.statusCode)
                    errorResult != null -> errorResult
                    else -> buildSections(f1, f2, f3)
                }

                // This assignment is the only place that replaces the in-progress state set by
                // refreshData.
                sections = errorResult
                sections
            })

    /**
     * If neither sport nor league config matches the key, sportId keeps its previous value.
     */
    fun selectSport(sportConfigKey: String) {
        sportKey = sportConfigKey
        resolveSportId(sportConfigKey)
    }

    /**
     * The rails source is the result of the locked content or rails result.
     */
    override fun getRailsSource(): Observable<ApiResult<List<ItemGroup>>> =
        sectionsObservable

    override fun isContentLocked(): Boolean = freemiumRepo.isEntitled

    /**
     * A sport config's pageId wins over a league config's. A null result leaves sportId unchanged.
     */
    private fun resolveSportId(configKey: String) {
        (findSportConfig(configKey)?.pageId ?: findFallbackConfig(configKey)?.pageId)?.let { sportId = it }
    }

    private fun findSportConfig(configKey: String): Sport? = configRepo.findSectionByName(configKey) ?: configRepo.findItem(configKey)

    private fun findFallbackConfig(configKey: String): League? = configRepo.findSectionName(configKey) ?: configRepo.findSection(configKey)

    /**
     * Trigger a refresh of everything needed for the rails to populate.
     */
    override fun refreshData() {
        // Skips the refresh while the last combined result is still in progress.
        if (sections.isInProgress) return
        // Covers the case where the config was not loaded yet when selectSport ran.
        if (sportId == null && sportKey != null) resolveSportId(sportKey as String)

        // With no page id nothing is refreshed, not even super.refreshData.
        sportId?.apply {
            // reset state
            sections = ApiResult.inProgress(null)

            // Entitlement is refreshed alongside the page so the combined stream sees both.
            freemiumRepo.refresh()

            // trigger page section load the rails
            pageSectionRepo.loadPage(this)
                    .subscribeWithCallback { sectionsSubject.onNext(it) }
                    .addTo(disposables)

            // The base refresh runs only when a page id exists.
            super.refreshData()
        }
    }

    /**
     *  When clearing the viewmodel, dispose of subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        // Clearing disposables drops any page load that is still pending.
        disposables.clear()
    }

    /**
     * Add the detail sections to the rails list according to state.
     */
    private fun buildSections(
        f1: ApiResult<ConfigResponse>,
        f2: ApiResult<Boolean>,
        f3: ApiResult<List<ItemGroup>>
    ): ApiResult<List<ItemGroup>> {

        // The list is filled from the page-section result only; config and entitlement just decide
        // the status.
        val items = ArrayList<ItemGroup>()
        items.appendRails(f3)

        return when {
            // Example: config success, entitlement in progress and sections success give
            // inProgress carrying the items, so the rails can show before entitlement settles.
            f1.isInProgress or f2.isInProgress or f3.isInProgress -> ApiResult.inProgress(items)
            else -> ApiResult.success(items)
        }
    }
}
