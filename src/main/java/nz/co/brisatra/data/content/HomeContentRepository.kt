/*
 * Builds the home screen's list of rails by merging several reactive sources: config, freemium
 * status, hero banners, What's On, content rails, channels and freemium page rails.
 * combinedContent joins the latest value of each source and turns every change into one ApiResult.
 * That result is either the first error that should be shown or an ordered list of rail groups.
 * The list is marked in progress while any main input is still loading. refresh() asks each
 * repository to reload, and their new values come back through the same observables. Each combined
 * result is also stored in resultValue.
 */
package nz.co.brisatra.data.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import nz.co.brisatra.R
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.model2.ListSection
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.model.ContentCollectionItem
import nz.co.brisatra.config.model.Section
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.NavigationType
import nz.co.brisatra.view.helper.ErrorReporter

/**
 * One shared instance for the app, so resultValue holds the latest home result for everyone who
 * reads it.
 */
@Singleton
class HomeContentRepository @Inject constructor(
    private val configRepo: AppConfigRepository,
    private val entitlementRepo: EntitlementsRepository,
    private val pageSectionRepo: PageRepository, // Content rails
    private val heroesRepo: BannerRepository, // Featured Heroes banner
    private val searchRepo: SearchRepository, // What's On rail
    private val channelsRepo: ScheduleRepository, // Channels Rail
    private val freemiumRepo: EntitlementChecker, // Freemium status
    private val freemiumPageRepo: PageRepository, // Freemium Content
    private val settingsRepo: SessionPrefs, // Error Configuration
    private val errorHandler: ErrorReporter,
    telemetryLogger: AnalyticsTracker
) {
    /**
     * Starts as success with null data, so resultValue reports success with no rails until
     * combinedContent has emitted at least once.
     */
    private var result: ApiResult<List<ItemGroup>> = ApiResult.success(null)

    var resultValue: ApiResult<List<ItemGroup>>
        get() = result
        set(v) {
            result = v
        }

    /**
     * Supplies the freemium page rails as the seventh input of combinedContent.
     */
    protected fun getCombinedSource(): Observable<ApiResult<List<ItemGroup>>> {
        return freemiumSource
    }

    // Freemium users get the rails of the freemium page; everyone else gets an empty result
    private val freemiumSource: Observable<ApiResult<List<ItemGroup>>> =
        this.freemiumRepo.statusRx.flatMap { status ->
            if (status.isSuccess) {
                // A null or false status, or a missing page slug, ends in an empty success, so
                // addFreemiumRails adds nothing.
                val isFreemium = status.data
                val pageSource = if (isFreemium == null) {
                    null
                } else if (isFreemium) {
                    val pageId = configRepo.pageSlug
                    if (pageId == null) {
                        null
                    } else {
                        freemiumPageRepo.loadPage(pageId).map { it }
                    }
                } else {
                    null
                }
                pageSource ?: Observable.just(ApiResult.success<List<ItemGroup>>(null))
            } else if (status.isError) {
                // Keeps the status code along with the message so the error can still be mapped to
                // an action.
                Observable.just(ApiResult.error<List<ItemGroup>>(status.message, null, status.statusCode))
            } else {
                // A status that is neither success nor error counts as still loading.
                Observable.just(ApiResult.inProgress<List<ItemGroup>>(null))
            }
        }

    /**
     * lazy returns the same Observable on every access. By RxJava's combineLatest rules it emits
     * nothing until all seven sources have emitted once, then emits again on every later change.
     */
    val combinedContent: Observable<ApiResult<List<ItemGroup>>> by lazy {
        Observables.combineLatest(
            configRepo.configSubject,
            freemiumRepo.statusRx,
            heroesRepo.bannerSubject,
            searchRepo.whatsOn,
            pageSectionRepo.resultSubject,
            channelsRepo.channelsSubject,
            getCombinedSource()
        ) { config, freemiumStatus, heroes, whatsOn, contentRails, channels, freemiumRails ->
            val bannersError = errorResult(heroes, "Banners")
            // errorResult runs for every source on each emission, before a winner is picked. Its
            // reporting side effect therefore happens even when a config error takes precedence.
            val whatsOnError = errorResult(whatsOn, "What's On")
            val contentRailsError = errorResult(contentRails, "Content Rails")
            val channelsError = errorResult(channels, "Channels")
            val freemiumError = errorResult(freemiumStatus, "Freemium Rails")
            // Config and freemium status errors win, then the first error a source reported
            resultValue = if (config.isError) {
                ApiResult.error(config.message, null, config.statusCode)
            } else if (freemiumStatus.isError) {
                ApiResult.error(freemiumStatus.message, null, freemiumStatus.statusCode)
            } else {
                // The elvis chain picks the first shown error in rail order. For example, if
                // What's On and Channels both fail and are shown, the What's On error wins.
                bannersError ?: whatsOnError ?: contentRailsError ?: channelsError ?: freemiumError
                ?: combineRails(config, freemiumStatus, heroes, whatsOn, contentRails, channels, freemiumRails)
            }
            // The lambda emits the stored value, so subscribers and resultValue always agree.
            resultValue
        }
    }

    /**
     * Only starts the reloads. The results reach the screen through the subjects that
     * combinedContent listens to.
     */
    fun refresh() {
        freemiumRepo.refresh()
        val pageId = configRepo.pageUrl
        // When pageUrl is null, or loadPage returns null, the content rails source is told it is
        // loading so the combined result does not wait with stale data.
        val page = pageId?.let { pageSectionRepo.loadPage(it, broadcast = true) }
        if (page == null) {
            pageSectionRepo.emitLoading()
        }
        heroesRepo.loadBanners(null)
        searchRepo.fetchSchedule(included = "entitlements")
        channelsRepo.loadSchedule()
    }

    val isFreemiumEnabled: Boolean
        get() = freemiumRepo.isEntitled

    /**
     * Returns null for a non-error result or for an error that is only reported. In that case the
     * source's null data simply adds no rail. The fallback message reads like "Error fetching
     * Banners".
     */
    protected fun errorResult(res: ApiResult<*>, contentDesc: String): ApiResult<List<ItemGroup>>? {
        return if (res.isError && reportErrorIfNeeded(res, contentDesc)) {
            ApiResult.error(res.message ?: "Error fetching $contentDesc", null)
        } else {
            null
        }
    }

    /**
     * True means the error replaces the home list: a non-default error action, or settings that
     * show error messages or empty rails. Otherwise the error goes to the error reporter and the
     * other rails still render.
     */
    private fun reportErrorIfNeeded(res: ApiResult<*>, contentDesc: String): Boolean {
        if (AppHelper.getErrorAction(res.statusCode) != NavigationType.DEFAULT || settingsRepo.isShowErrorMessages || settingsRepo.showEmptyRails) {
            return true
        }
        errorHandler.showError(null, res.message ?: "Error fetching $contentDesc", null)
        return false
    }

    private fun combineRails(
        config: ApiResult<ConfigResponse>,
        freemiumStatus: ApiResult<Boolean>,
        featuredHero: ApiResult<ItemGroup>,
        whatsOn: ApiResult<List<ListItem>>,
        contentRails: ApiResult<List<ItemGroup>>,
        channels: ApiResult<List<ListItem>>,
        freemiumRails: ApiResult<List<ItemGroup>>
    ): ApiResult<List<ItemGroup>> {
        // The order of these calls sets the order of the rails on screen.
        val finalList: ArrayList<ItemGroup> = arrayListOf()
        addFeaturedItem(finalList, featuredHero)
        addSportsRail(finalList, config)
        addWhatsOnRail(finalList, whatsOn)
        addFreemiumRails(finalList, freemiumRails)
        addContentRails(finalList, contentRails)
        addChannelsRail(finalList, channels)
        // freemiumRails is not checked here. The partial list still goes out with in-progress, so
        // the screen can show the rails that are ready.
        return if (config.isInProgress ||
            freemiumStatus.isInProgress ||
            featuredHero.isInProgress ||
            whatsOn.isInProgress ||
            contentRails.isInProgress ||
            channels.isInProgress
        ) {
            ApiResult.inProgress(finalList)
        } else {
            ApiResult.success(finalList)
        }
    }

    private fun addFeaturedItem(
        list: ArrayList<ItemGroup>,
        resultFeaturedHero: ApiResult<ItemGroup>
    ): ArrayList<ItemGroup> {
        // The hero group must be a ListSection. Any other ItemGroup makes the cast throw
        // ClassCastException.
        resultFeaturedHero.data
            ?.let {
                list.add(
                    ContentCollectionItem(it as ListSection)
                )
            }
        return list
    }

    // The What's On rail is left out when empty, unless the settings ask to show empty rails
    private fun addWhatsOnRail(
        list: ArrayList<ItemGroup>,
        resultRailItems: ApiResult<List<ListItem>>
    ): ArrayList<ItemGroup> {
        resultRailItems.data?.let {
            // Null data adds no rail, and an empty list adds one only when showEmptyRails is set.
            if ((settingsRepo.showEmptyRails || it.isNotEmpty())) {
                list.add(
                        Section(it,
                            R.string.title_whats_on,
                            "WhatsOnId",
                            itemType = ItemViewType.LIST)
                )
            }
        }
        return list
    }

    private fun addChannelsRail(
        list: ArrayList<ItemGroup>,
        resultChannels: ApiResult<List<ListItem>>
    ): ArrayList<ItemGroup> {
        // Unlike What's On, an empty channels list is still added. The random UUID prefix gives
        // the rail a new id on every combination.
        resultChannels.data?.let {
            list.add(
                    Section(it,
                        R.string.channels,
                        UUID.randomUUID().toString()+"Channels",
                        "",
                        ItemViewType.LIST)
            )
        }
        return list
    }

    protected fun addFreemiumRails(
        list: ArrayList<ItemGroup>,
        freemium: ApiResult<List<ItemGroup>>
    ): ArrayList<ItemGroup> {

        // Freemium page groups are added as they are, before the content rails. Null data adds
        // nothing.
        freemium.data?.forEach {
            list.add(it)
        }

        return list
    }

    protected fun addSportsRail(
        list: ArrayList<ItemGroup>,
        config: ApiResult<ConfigResponse>
    ): ArrayList<ItemGroup> {
        // The sports rail is added on every combination, even when the config result carries no
        // data.
        val listItems: List<ListItem> = RailRepository.RailItemMapper.toRailItems(config.data?.contentConfiguration?.sports)
        list.add(
            Section(listItems,
                0,
                "SportsId",
                "",
                ItemViewType.SPORT_LIST)
        )
        return list
    }

    protected fun addContentRails(
        list: ArrayList<ItemGroup>,
        allrails: ApiResult<List<ItemGroup>>
    ): ArrayList<ItemGroup> {
        // Content rails are added after the freemium rails and before channels.
        allrails.data?.forEach {
            list.add(it)
        }
        return list
    }
}
