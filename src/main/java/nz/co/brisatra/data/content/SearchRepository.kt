/*
 * Runs the app's content searches against one search endpoint and publishes each kind of result on
 * its own replaying subject: live and on-demand text search, related items, the what's-on list and
 * the schedule. Each public fetch stores its filters or paging state in fields, enqueues a call
 * inside runWithToken with the session token as a bearer header, and hands the response to a
 * matching callback object. The callbacks turn results into card view models, mark entitlement,
 * price unentitled pay-per-view items and emit an ApiResult. The related-items and schedule
 * callbacks collect pages and call their fetch method again with the loaded count until the
 * reported total is reached.
 */
package nz.co.brisatra.data.content

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obnedor.orbissdk.api.v2.SearchApi
import com.obnedor.orbissdk.api.v2.Sort
import com.obnedor.orbissdk.api.v2.SortOrder
import com.obnedor.orbissdk.model.OrbisResourceType
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.content.v2.search.OrbisSearchResponse
import nz.co.brisatra.R
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.billing.BillingRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.feature.schedule.ScheduleRequest
import nz.co.brisatra.feature.search.RelatedItemsSearchRequest
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import nz.co.brisatra.util.AppHelper.currentTime as getNow
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * All requests share these mutable fields, so two overlapping requests of the same kind read and
 * overwrite the same filter, paging and accumulator state.
 */
class SearchRepository @Inject constructor(
    private val searchApi: SearchApi,
    private val appSettings: SessionPrefs,
    private val gson: Gson,
    private val session: SessionManager,
    private val telemetry: AnalyticsTracker,
    private val billing: BillingRepository,
    authRepo: SessionRepository
) : AuthenticatedRepository(authRepo) {

    /**
     * BehaviorSubject replays its latest value to each new subscriber. searchResults carries live
     * matches for a text query, vodResults on-demand matches, scheduleResults related items,
     * whatsOnResults the what's-on list and liveResults the schedule pages.
     */
    val searchResults: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    val vodResults: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    val scheduleResults: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    val whatsOnResults: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    val liveResults: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    /**
     * Comma-joined serialized names sent as the types filter. allResourceTypes is the live list
     * followed by the on-demand list.
     */
    private val liveResourceTypes = listOf(OrbisResourceType.LIVE_COMPETITIONS, OrbisResourceType.LIVE_TEAM_COMPETITIONS, OrbisResourceType.LIVE_EVENTS).joinToString(",") { it.serializedName }
    private val vodResourceTypes = listOf(OrbisResourceType.VOD_COMPETITIONS, OrbisResourceType.VOD_TEAM_COMPETITIONS, OrbisResourceType.VOD_EVENTS).joinToString(",") { it.serializedName }
    private val allResourceTypes = listOf(OrbisResourceType.LIVE_COMPETITIONS, OrbisResourceType.LIVE_TEAM_COMPETITIONS, OrbisResourceType.LIVE_EVENTS, OrbisResourceType.VOD_COMPETITIONS, OrbisResourceType.VOD_TEAM_COMPETITIONS, OrbisResourceType.VOD_EVENTS).joinToString(",") { it.serializedName }

    /**
     * fetchSchedule writes sportId and leagueId, and isVisible reads them to filter what's-on
     * cards, so they must be set before that response arrives.
     */
    private var sportId: String? = null
    private var leagueId: String? = null
    private var queryText: String? = null

    // Pagination state
    private var pageIndex: Int = 0
    /**
     * Offset of the schedule page last requested. It is reset to 0 once every schedule page has
     * arrived.
     */
    private var pageOffset: Int = 0

    /**
     * Kept so searchCallback can request the next page with the same request and drop its
     * currentItem from the emitted list.
     */
    private var searchRequest: RelatedItemsSearchRequest? = null
    private var pendingScheduleRequest: ScheduleRequest? = null
    /**
     * Accumulators that gather items across pages. Each is cleared only when a request for offset
     * 0 is made.
     */
    private val searchItems = arrayListOf<ListItem>()
    private var scheduleItems = arrayListOf<ListItem>()

    /**
     * initRequest is called before each call is enqueued, and logServiceCall runs only in
     * onResponse, so a network failure is never logged through these.
     */
    private val whatsOnFetchType = ServiceCall.FETCH_WHATS_ON
    private val scheduleFetchType = ServiceCall.FETCH_SCHEDULE

    /**
     * Map from resource id to a list of ids, parsed from the latest response. updatePrice receives
     * the entry for each item's id. Every parsed response overwrites it.
     */
    private var pagesByResource: Map<String, List<String>>? = null

    val whatsOn: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> get() = whatsOnResults

    /**
     * When location use is off, this hides cards whose region list is present but empty, non-live
     * cards starting before staleItemExpiration, and PPV card types while the PPV card setting is
     * off. With location on, those checks are skipped. The sport and league check always runs.
     * Since && binds tighter than ||, a card passes when both filters are unset, or when both
     * equal the card's ids. For example, with sportId "s1" and leagueId null, only cards with
     * sportID "s1" and a null leagueID pass.
     */
    fun isVisible(item: MediaItemViewModel2, staleItemExpiration: ZonedDateTime): Boolean {
        if (!appSettings.isUseLocation) {
            if (item.model.regionIDs?.isEmpty() == true ||
                (item.model.isLive == false && item.startTime?.isBefore(staleItemExpiration) == true) ||
                ((item.itemType == ItemViewType.MEDIA_CARD_PPV || item.itemType == ItemViewType.MEDIA_CARD_PPV_WA) && !appSettings.ppvCardEnabled)) {
                return false
            }
        }

        return sportId.isNullOrEmpty() && leagueId.isNullOrEmpty() ||
                (leagueId == item.model.leagueID && sportId == item.model.sportID)
    }

    /**
     * The window defaults to now through ten years ahead. sport and league default to the stored
     * values, so omitting them keeps the previous filter. Only offset 0 is requested, so the
     * what's-on list is a single page.
     */
    fun fetchSchedule(
        from: ZonedDateTime = getNow(),
        to: ZonedDateTime = getNow().plusYears(10),
        sport: String? = sportId,
        league: String? = leagueId,
        resource: String? = liveResourceTypes,
        included: String? = null,
        alias: String? = null) = runWithToken { sessionToken ->
        sportId = sport
        // Both fields are stored before the call so isVisible in whatsOnCallback filters with this
        // request's values.
        leagueId = league
        whatsOnFetchType.initRequest()
        // Loading state is emitted first so observers can show progress until the callback emits
        // success or error.
        whatsOnResults.onNext(ApiResult.inProgress(null))
        // Items are matched whose end is at or after from and whose start is at or before to. So
        // an event that began an hour ago and has not ended is still included.
        val call = searchApi.search(
            authorization = "Bearer $sessionToken",
            aliases = alias,
            offset = 0,
            sort = Sort.START_TIME,
            geoPosition = session.location,
            endTimeGte = from.format(DateTimeFormatter.ISO_INSTANT),
            startTimeLte = to.format(DateTimeFormatter.ISO_INSTANT),
            types = resource,
            include = included
        )

        call.enqueue(whatsOnCallback)
    }

    /**
     * The first page resets both subjects to loading and fetches live matches once. A later page
     * replaces the live subject's value with an empty success and only fetches the next on-demand
     * page. Live results therefore appear only with page 0.
     */
    fun search(query: String, pageNumber: Int) {
        queryText = query
        pageIndex = pageNumber

        if (pageNumber == 0) {
            searchResults.onNext(ApiResult.inProgress(null))
            vodResults.onNext(ApiResult.inProgress(null))
            fetchLive(query)
        } else {
            searchResults.onNext(ApiResult.success(emptyList()))
        }

        fetchVod(query, pageNumber)
    }

    fun fetchSearchRequest(request: RelatedItemsSearchRequest, pageNumber: Int? = 0) {
        // An unscoped request makes no network call. The accumulator is cleared and an empty list
        // is emitted. searchRequest keeps its previous value.
        if (request.isUnscoped()) {
            searchItems.clear()
            scheduleResults.onNext(ApiResult.success(searchItems.filter {
                it.id3 != searchRequest?.currentItem
            }))
        } else {
            runWithToken { sessionToken ->
                searchRequest = request

                // The accumulator is cleared only for offset 0. Continuation calls from
                // searchCallback pass the loaded count, so earlier pages are kept.
                if (pageNumber == 0) {
                    searchItems.clear()
                }

                // The offset is an item count, not a page index. searchCallback passes the number
                // of items loaded so far, so after a first page of 20 the next request uses offset
                // 20.
                searchApi.search(
                    authorization = "Bearer $sessionToken",
                    offset = pageNumber ?: 0,
                    geoPosition = session.location,
                    endTimeGte = "",
                    startTimeLte = "",
                    types = allResourceTypes,
                    aliases = request.alias,
                    sportIds = request.sportId,
                    leagueIds = request.leagueId
                ).enqueue(searchCallback)
            }
        }
    }

    /**
     * Loading is emitted on every page, including the automatic continuation pages requested by
     * scheduleCallback. Observers therefore see loading between pages until the final success.
     */
    fun fetchSchedulePage(request: ScheduleRequest, pageNumber: Int): Unit = runWithToken { sessionToken ->
        // If this new request is a page one, we'll first clear out the list of items
        if (pageNumber == 0) {
            scheduleItems.clear()
        }

        pendingScheduleRequest = request
        pageOffset = pageNumber
        scheduleFetchType.initRequest()
        liveResults.onNext(ApiResult.inProgress(null))
        // Without request.resourceTypes, only the live types are searched.
        searchApi.search(
            authorization = "Bearer $sessionToken",
            offset = pageNumber,
            sort = Sort.START_TIME,
            geoPosition = session.location,
            endTimeGte = request.startDate.format(DateTimeFormatter.ISO_INSTANT),
            startTimeLte = request.endDate.format(DateTimeFormatter.ISO_INSTANT),
            types = request.resourceTypes ?: liveResourceTypes
        ).enqueue(scheduleCallback)
    }

    /**
     * Live matches run from now to ten years ahead, sorted by start time, with no offset, so only
     * the first page returned is shown.
     */
    private fun fetchLive(query: String) = runWithToken { sessionToken ->
        searchApi.search(
            authorization = "Bearer $sessionToken",
            sort = Sort.START_TIME,
            geoPosition = session.location,
            endTimeGte = getNow().format(DateTimeFormatter.ISO_INSTANT),
            startTimeLte = getNow().plusYears(10).format(DateTimeFormatter.ISO_INSTANT),
            types = liveResourceTypes,
            query = query,
            searchMethods = "prefix,fuzzy"
        ).enqueue(liveCallback)
    }

    /**
     * On-demand matches have no time bounds, are paged by the given offset and are ordered by live
     * event date, newest first.
     */
    private fun fetchVod(query: String, pageNumber: Int) = runWithToken { sessionToken ->
        searchApi.search(
            authorization = "Bearer $sessionToken",
            offset = pageNumber,
            sort = Sort.LIVE_EVENT_DATE,
            geoPosition = session.location,
            endTimeGte = "",
            startTimeLte = "",
            types = vodResourceTypes,
            query = query,
            sortOrder = SortOrder.DESCENDING,
            searchMethods = "prefix,fuzzy"
        ).enqueue(vodCallback)
    }

    /**
     * The field is turned into text with toString and parsed as JSON into the map. If parsing
     * throws, the error is logged and the previous map stays in place.
     */
    private fun parsePageInfo(response: OrbisSearchResponse?) {
        try {
            val dataType = object : TypeToken<Map<String, List<String>>>() {}.type
            pagesByResource = gson.fromJson(response?.productsByResourceID.toString(), dataType)
        } catch (ex: Exception) {
            timber.log.Timber.e("Exception parsing page information %s", ex.message)
        }
    }

    /**
     * A resource type containing "live" picks the live PPV card. Otherwise the PPV card setting
     * chooses between the two other PPV card types.
     */
    private fun resolveCardType(item: OrbisMediaItem) = if (item.resourceType?.contains("live") == true) {
        ItemViewType.MEDIA_CARD_PPV_LIVE
    } else if (appSettings.ppvCardEnabled) {
        ItemViewType.MEDIA_CARD_PPV_WA
    } else {
        ItemViewType.MEDIA_CARD_PPV
    }

    /**
     * Items with PPV package ids become countdown cards, and all other items become plain media
     * cards. Both are typed as MediaItemViewModel2 so they can be filtered and sorted together.
     */
    private val whatsOnCallback = object : Callback<OrbisSearchResponse> {
        override fun onFailure(call: Call<OrbisSearchResponse>, t: Throwable) {
            timber.log.Timber.e("Network exception %s", t.message)
            // A transport failure emits an error with the no-internet string resource, then clears
            // disposables.
            whatsOnResults.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<OrbisSearchResponse>, response: Response<OrbisSearchResponse>) {
            timber.log.Timber.i("%s HTTP Success Code", call.request().url.toString())
            ResponseHandler(response, { waRes ->
                parsePageInfo(waRes)
                val items = ArrayList<MediaItemViewModel2>()
                // A cutoff of now plus thirty minutes is passed to isVisible. For example, at
                // 12:00 a non-live card starting at 12:10 is hidden when location use is off.
                val itemExpiration = getNow().plusMinutes(30)
                waRes.results?.forEach { item ->
                    if (item == null) return@forEach

                    // A card is playable when its id3 appears in the response's entitled list.
                    val card: MediaItemViewModel2 = if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                        MediaItemViewModel2(item, itemType = ItemViewType.MEDIA_CARD).also { media ->
                            media.isPlayable.set(waRes.entitled?.firstOrNull { it == media.id3 } != null)
                        }
                    } else {
                        val countdown = CountdownMediaCardViewModel(item, itemType = resolveCardType(item))
                        val entitled = waRes.entitled?.firstOrNull { it == countdown.id3 } != null
                        countdown.isPlayable.set(entitled)

                        // Only unentitled PPV cards are priced. With the test config, loadPrice
                        // uses the billing repository. Otherwise, prices come from the products,
                        // billing plans and id list carried in this response.
                        if (!entitled) {
                            if (appSettings.isUseTestConfig) {
                                countdown.loadPrice(billing)
                            } else {
                                countdown.updatePrice(
                                    waRes.products,
                                    waRes.billingPlans,
                                    pagesByResource?.get(item.id)
                                )
                            }
                        }

                        // Availability is refreshed after pricing, so it sees any price set just
                        // above.
                        countdown.refreshAvailability()
                        countdown
                    }

                    if (isVisible(card, itemExpiration)) {
                        items.add(card)
                    }
                }

                // compareBy orders by play state first, placing nulls first, and breaks ties by
                // start time.
                items.sortWith(compareBy({ it.playState.get() }, { it.startTime }))
                whatsOnResults.onNext(ApiResult.success(items))
            }, {
                val error = telemetry.parseErrorResponse(response.errorBody()?.string(), "What's On")
                whatsOnResults.onNext(ApiResult.error(error, null))
            }).handle()

            // This runs after handle for both the success and the error branch.
            telemetry.logServiceCall(whatsOnFetchType)
        }
    }

    /**
     * Unlike what's on, live search results are neither filtered by isVisible nor sorted. The
     * server's order is kept and its metadata is passed through.
     */
    private val liveCallback = object : Callback<OrbisSearchResponse> {
        override fun onFailure(call: Call<OrbisSearchResponse>, t: Throwable) {
            searchResults.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<OrbisSearchResponse>, response: Response<OrbisSearchResponse>) {
            ResponseHandler(response, { data ->
                parsePageInfo(data)
                val items = ArrayList<ListItem>()
                data.results?.filterNotNull()?.forEach { item ->
                    if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                        val media = MediaItemViewModel2(item, itemType = ItemViewType.MEDIA_CARD)
                        media.isPlayable.set(data.entitled?.firstOrNull { it == media.id3 } != null)
                        items.add(media)
                    } else {
                        val countdown = CountdownMediaCardViewModel(item, itemType = resolveCardType(item))
                        val entitled = data.entitled?.firstOrNull { it == countdown.id3 } != null
                        countdown.isPlayable.set(entitled)

                        if (!entitled) {
                            if (appSettings.isUseTestConfig) {
                                countdown.loadPrice(billing)
                            } else {
                                countdown.updatePrice(
                                    data.products,
                                    data.billingPlans,
                                    pagesByResource?.get(item.id)
                                )
                            }
                        }

                        countdown.refreshAvailability()
                        items.add(countdown)
                    }
                }

                searchResults.onNext(ApiResult.success(items, data.metadata))
            }, {
                val error = telemetry.parseErrorResponse(response.errorBody()?.string(), "Search")
                searchResults.onNext(ApiResult.error(error, null))
            }).handle()
        }
    }

    /**
     * On-demand results use the search VOD card types for both plain and PPV items.
     */
    private val vodCallback = object : Callback<OrbisSearchResponse> {
        override fun onFailure(call: Call<OrbisSearchResponse>, t: Throwable) {
            vodResults.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<OrbisSearchResponse>, response: Response<OrbisSearchResponse>) {
            ResponseHandler(response, { data ->
                parsePageInfo(data)
                val items = ArrayList<ListItem>()
                data.results?.filterNotNull()?.forEach { item ->
                    if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                        val media = MediaItemViewModel2(item, itemType = ItemViewType.SEARCH_VOD_ITEM)
                        media.isPlayable.set(data.entitled?.firstOrNull { it == media.id3 } != null)
                        items.add(media)
                    } else {
                        val countdown = CountdownMediaCardViewModel(item, itemType = ItemViewType.SEARCH_VOD_PPV_ITEM)
                        val entitled = data.entitled?.firstOrNull { it == countdown.id3 } != null
                        countdown.isPlayable.set(entitled)

                        if (!entitled) {
                            if (appSettings.isUseTestConfig) {
                                countdown.loadPrice(billing)
                            } else {
                                countdown.updatePrice(
                                    data.products,
                                    data.billingPlans,
                                    pagesByResource?.get(item.id)
                                )
                            }
                        }

                        countdown.refreshAvailability()
                        items.add(countdown)
                    }
                }

                // Section header carrying the total result count
                if (items.isNotEmpty()) {
                    // The count header is added only when there are results. It is inserted at
                    // index 0 so it heads the list. A total of 37 becomes "(37)", and a missing
                    // total gives empty text.
                    val countText = data.metadata?.totalCount?.let { "($it)" } ?: ""
                    items.add(0, HeaderViewModel("", "On demand", itemType = ItemViewType.SEARCH_VOD_TITLE, results = countText))
                }

                vodResults.onNext(ApiResult.success(items, data.metadata))
            }, {
                val error = telemetry.parseErrorResponse(response.errorBody()?.string(), "Search")
                vodResults.onNext(ApiResult.error(error, null))
            }).handle()
        }
    }

    /**
     * Related-item results build the same card types as what's on, but without the visibility
     * filter or sort. Pages build up in searchItems until loading is complete.
     */
    private val searchCallback = object : Callback<OrbisSearchResponse> {
        override fun onFailure(call: Call<OrbisSearchResponse>, t: Throwable) {
            scheduleResults.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<OrbisSearchResponse>, response: Response<OrbisSearchResponse>) {
            ResponseHandler(response, { data ->
                parsePageInfo(data)
                val items = ArrayList<ListItem>()
                data.results?.filterNotNull()?.forEach { item ->
                    if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                        val media = MediaItemViewModel2(item, itemType = ItemViewType.MEDIA_CARD)
                        media.isPlayable.set(data.entitled?.firstOrNull { it == media.id3 } != null)
                        items.add(media)
                    } else {
                        val countdown = CountdownMediaCardViewModel(item, itemType = resolveCardType(item))
                        val entitled = data.entitled?.firstOrNull { it == countdown.id3 } != null
                        countdown.isPlayable.set(entitled)

                        if (!entitled) {
                            if (appSettings.isUseTestConfig) {
                                countdown.loadPrice(billing)
                            } else {
                                countdown.updatePrice(
                                    data.products,
                                    data.billingPlans,
                                    pagesByResource?.get(item.id)
                                )
                            }
                        }

                        countdown.refreshAvailability()
                        items.add(countdown)
                    }
                }

                searchItems.addAll(items)
                val loaded = searchItems.size
                // Keep requesting pages until every result has been loaded
                if (items.isEmpty() || loaded >= (data.metadata?.totalCount ?: items.size)) {
                    // The item matching the request's currentItem is removed from the emitted list
                    // but stays in the accumulator.
                    scheduleResults.onNext(ApiResult.success(searchItems.filter {
                        it.id3 != searchRequest?.currentItem
                    }))
                } else {
                    // A nonzero offset is passed here, so fetchSearchRequest keeps the accumulated
                    // items instead of clearing them.
                    searchRequest?.let { fetchSearchRequest(it, loaded) }
                }
            }, {
                val error = telemetry.parseErrorResponse(response.errorBody()?.string(), "Search")
                scheduleResults.onNext(ApiResult.error(error, null))
            }).handle()
        }
    }

    /**
     * Schedule pages build schedule event cards and add up in scheduleItems. A success is emitted
     * only after the final page. The service call is logged on each page's response.
     */
    private val scheduleCallback = object : Callback<OrbisSearchResponse> {
        override fun onFailure(call: Call<OrbisSearchResponse>, t: Throwable) {
            timber.log.Timber.e("Network exception %s", t.message)
            liveResults.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<OrbisSearchResponse>, response: Response<OrbisSearchResponse>) {
            timber.log.Timber.i("%s HTTP Success Code", call.request().url.toString())
            ResponseHandler(response, { searchRes ->
                parsePageInfo(searchRes)
                val progress = ArrayList<MediaItemViewModel2>()
                // The entitled ids are copied into a set before matching against each card's id3.
                val entitledIds = searchRes.entitled?.toHashSet()

                searchRes.results?.filterNotNull()?.forEach { item ->
                    if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                        val media = MediaItemViewModel2(item, itemType = ItemViewType.SCHEDULE_EVENT)
                        media.isPlayable.set(entitledIds?.firstOrNull { it == media.id3 } != null)
                        progress.add(media)
                    } else {
                        val countdown = CountdownMediaCardViewModel(item, itemType = ItemViewType.SCHEDULE_EVENT_PPV)
                        val entitled = entitledIds?.firstOrNull { it == countdown.id3 } != null
                        countdown.isPlayable.set(entitled)

                        if (!entitled) {
                            if (appSettings.isUseTestConfig) {
                                countdown.loadPrice(billing)
                            } else {
                                countdown.updatePrice(
                                    searchRes.products,
                                    searchRes.billingPlans,
                                    pagesByResource?.get(item.id)
                                )
                            }
                        }

                        countdown.refreshAvailability()
                        progress.add(countdown)
                    }
                }

                // Each page is sorted on its own by play state, start time and team name. The full
                // list is those sorted pages joined in arrival order, not one merged sort.
                progress.sortWith(compareBy({ it.playState.get() }, { it.startTime }, { it.primaryTeamName }))

                scheduleItems.addAll(progress)
                val loaded = scheduleItems.size
                // Keep requesting pages until every result has been loaded
                if (progress.isEmpty() || loaded >= (searchRes.metadata?.totalCount ?: progress.size)) {
                    // Clearing the pending request and offset marks the schedule fetch as
                    // finished.
                    pendingScheduleRequest = null
                    pageOffset = 0
                    // A copy is emitted, so a later page-0 clear of scheduleItems does not empty
                    // the list observers already hold.
                    liveResults.onNext(ApiResult.success(scheduleItems.toList()))
                } else {
                    // The continuation reuses the stored request with the loaded count as its
                    // offset. It emits loading again and calls initRequest for the next page.
                    pendingScheduleRequest?.let { fetchSchedulePage(it, loaded) }
                }
            }, {
                val error = telemetry.parseErrorResponse(response.errorBody()?.string(), "Search")
                liveResults.onNext(ApiResult.error(error, null))
            }).handle()

            telemetry.logServiceCall(scheduleFetchType)
        }
    }
}
