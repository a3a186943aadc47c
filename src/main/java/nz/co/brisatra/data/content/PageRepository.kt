package nz.co.brisatra.data.content

import android.graphics.Color
import com.obnedor.orbissdk.api.v4.PagesApi
import com.obnedor.orbissdk.api.v4.SectionApi
import com.obnedor.orbissdk.model.content.v4.pages.PageResponse
import com.obnedor.orbissdk.model.content.v4.pages.SectionResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.SectionViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Page Repository
 *
 *  2 requests
 *  - Load initial page
 *  - Expand rails
 *
 */
@Singleton
class PageRepository @Inject constructor(
    private val content: PagesApi,
    private val sectionApi: SectionApi,
    private val appSettings: SessionPrefs,
    private val session: SessionManager,
    private val telemetry: AnalyticsTracker,
    authRepo: SessionRepository
) : AuthenticatedRepository(authRepo) {

    /**
     * Shared result stream, separate from the per-page streams; a page is hooked onto it only when
     * loadPage is called with broadcast set.
     */
    val resultSubject = BehaviorSubject.create<ApiResult<List<ItemGroup>>>()

    private val pageEntries = mutableMapOf<String, PageEntry>()
    private lateinit var sectionIdFilters : List<String>

    private val railsEvent = ServiceCall.FETCH_RAILS_V3
    private val railEvents = HashMap<String, ServiceCall>()
    private val sectionIndexes = mutableMapOf<String, Map<String, Int>>()

    fun emitLoading() {
        resultSubject.onNext(ApiResult.success(null))
    }

    /**
     * One stream per page id, created on first use and kept for later calls, so every caller for
     * the same page observes the same results across reloads.
     */
    fun getOrCreatePageResults(pageId : String): BehaviorSubject<ApiResult<List<ItemGroup>>> {
        var pageSubject = pageEntries[pageId]?.page
        if (pageSubject == null) {
            pageSubject= BehaviorSubject.create()
            pageEntries[pageId] = PageEntry(pageSubject)
        }
        return pageSubject
    }

    /**
     * The section filter is kept once for the whole repository, so the most recent loadPage call
     * decides the filtering for every page built afterwards. An empty list keeps all sections.
     */
    fun loadPage(pageId: String, sectionIdFilters : List<String> = ArrayList(), broadcast : Boolean = false) : BehaviorSubject<ApiResult<List<ItemGroup>>>{
        val pageResults = getOrCreatePageResults(pageId)


        // Don't request another page if this one is already being fetched
        if (pageEntries[pageId]?.isFetching() != true) {
            // The flag is set before the request starts and is cleared when every expected
            // section has reported back or the page request fails. Until then, repeat calls for
            // this page return the existing stream without starting another request.
            pageEntries[pageId]?.setFetching(true)

            // Must be assigned before any section response arrives, because buildRails reads it
            // once all sections have reported back.
            this.sectionIdFilters = sectionIdFilters

            pageResults.onNext(ApiResult.inProgress(null))

            // Log analytics tracking event started
            railsEvent.initRequest(pageId = pageId)

            // Reload entire page
            runWithToken { token ->
                content.getPage("Bearer $token", pageId, session.location).enqueue(object : PageCallback(pageId) {
                    override fun onResponse(call: Call<PageResponse>, response: Response<PageResponse>) {
                        ResponseHandler(response,
                            { resp ->
                                if (!resp.sections.isNullOrEmpty()) {
                                    timber.log.Timber.d("Initial page has %s sections/rails", resp.sections?.size)

                                    // Reports progress again once the page is known to have
                                    // sections. Success is published only after every section
                                    // fetch has reported back.
                                    pageResults.onNext(ApiResult.inProgress(null))

                                    // Store the section order and fetch each section's content
                                    storeSections(resp.sections, pageId)

                                }
                                else{
                                    pageEntries[pageId]?.setFetching(false)
                                    pageResults.onNext(ApiResult.error("Missing page or no sections", null, errorCode = R.string.error_missing_content))
                                }
                            },
                            {
                                pageEntries[pageId]?.setFetching(false)
                                // Publish the parsed error body with the HTTP status code
                                pageEntries[pageId]?.page?.onNext(
                                    ApiResult.error(
                                        telemetry.parseErrorResponse(response.errorBody()?.string(), "page"),
                                        null,
                                        response.code())
                                )
                            }
                        ).handle()

                        // Track analytics events
                        telemetry.logServiceCall(railsEvent)
                    }

                    override fun onFailure(call: Call<PageResponse>, t: Throwable) {
                        timber.log.Timber.e("Network exception %s", t.message)

                        // Publishes the network failure on this page's stream. No section fetches
                        // are started, so the fetching flag is cleared here.
                        pageEntries[pageId]?.setFetching(false)
                        pageEntries[pageId]?.page?.onNext(ApiResult.error(t.message.toString(), null))
                        disposables.clear()
                    }
                })
            }
        }

        if (broadcast){
            pageEntries[pageId]?.page?.subscribe(resultSubject)
        }

        return pageResults

    }


    // abstract multiple network calls for a page
    abstract inner class PageCallback (private val pageId : String) : Callback<PageResponse> {
    }


    /**
     * Fetch state and loaded sections of a single page
     *
     */
    inner class PageEntry(val page: BehaviorSubject<ApiResult<List<ItemGroup>>>,
                    private var fetching : Boolean  = false,
                    private var loaded : Boolean  = false,
                    private var loadedSections : Int = 0,
                    private var expectedSections : Int = 0) {

        private val sections = ArrayList<SectionResponse>()

        fun setFetching(fetching : Boolean) {
            this.loaded = fetching
        }

        fun isFetching(): Boolean{
            return this.loaded
        }

        fun setLoadedSections(loadedSections: Int) {
            this.loadedSections = loadedSections
        }

        fun getLoadedSections(): Int {
            return loadedSections
        }

        fun setExpectedSections(sections: Int) {
            this.expectedSections = sections
        }

        fun getExpectedSections(): Int {
            return expectedSections
        }

        fun getSections(): MutableList<SectionResponse> {
            return this.sections
        }
    }

    /**
     * Extract rail configuration information from rail items
     *
     */
    private fun buildRails(pageId : String, items : List<SectionResponse>) : List<SectionViewModel>{
        val sectionIndexByOrigin = sectionIndexes[pageId]

        // Sort sections according to their order in the page response.
        val sections = items.filterNotNull().sortedWith(compareBy {
            // Sections whose id is missing from the page order get position 0. Because the sort is
            // stable, they keep their arrival order among themselves.
            val position = sectionIndexByOrigin?.get(it.id) ?: 0
            position
        })

        // Construct a view model for each section
        return sections
            .mapNotNull { s ->
                // Whether the section has an ftrail palette, and that palette's background color
                var ftrail = false
                var ftrailBackground : Int? = null
                val palettes = s.palettes
                if (palettes != null){
                    try{
                        // A palette that is not a JSON object, such as an array, throws
                        // IllegalStateException here and is caught below.
                        ftrail = if (palettes.asJsonObject != null) palettes.asJsonObject.has("ftrail")  else false

                        val ftrailColor = palettes.asJsonObject?.get("ftrail")?.asJsonObject
                            ?.get("background")?.asString
                        if (ftrailColor != null){
                            // Throws IllegalArgumentException when the string is not a colour. The
                            // catch below then sets a transparent background, and the ftrail flag
                            // stays true.
                            ftrailBackground = Color.parseColor(ftrailColor)
                        }
                    }
                    catch (isEx : IllegalStateException){
                        // Palette entry is not a JSON object, e.g. [] instead of {}
                    }
                    catch (ex : IllegalArgumentException){
                        timber.log.Timber.w("Featured rail background: not a color ${palettes.asJsonObject.get("ftrail").asJsonObject.get("background").asString}")

                        // Swallow not fatal IllegalArgument exceptions, no background color
                        ftrailBackground = Color.TRANSPARENT
                    }
                }

                // Apply section id filters to keep only the listed sections
                var result : SectionViewModel? = null
                // A section is kept when no filter is set, or when its id appears in the filter
                // list.
                if (sectionIdFilters.isEmpty() || sectionIdFilters.contains(s.id)){
                    result = SectionViewModel(s, appSettings, ftrail = ftrail, featuredRailBackgroundPalette = ftrailBackground)
                    if (result.getItemCount() <= 0 && !appSettings.showEmptyRails)
                        result = null
                }

                result
            }
    }

    /**
     * Fetch each section in a page using section Ids
     *  store all found sections, and publish the page result after the count of loaded sections matches expected count
     */
    private fun storeSections(sections: List<SectionResponse?>?, pageId: String) {
        // The caller already checks for an empty list, so this branch only runs if storeSections
        // is called directly with no sections.
        if (sections.isNullOrEmpty()){
            pageEntries[pageId]?.page?.onNext(ApiResult.error("Sections is null", null))
        }
        else{
            // Maps each section id to its position among the non-null sections. For example, [A,
            // null, B] gives A=0 and B=1. Null ids are skipped but still take up a position. If an
            // id appears twice, its last position wins.
            val sectionIndexByOrigin = sections
                .filterNotNull()
                .withIndex()
                .mapNotNull { (index, value) -> value.id?.let { it to index } }
                .toMap()

            sectionIndexes[pageId] = sectionIndexByOrigin

            // Clear out current sections
            pageEntries[pageId]?.getSections()?.clear()

            // List of section ids to load
            val sectionIds = sections
                .mapNotNull { s ->
                    s?.id
                }

            // Only sections with an id are fetched, so only those are counted. The completion
            // check compares the number of responses against this count.
            pageEntries[pageId]?.setExpectedSections(sectionIds.size)
            pageEntries[pageId]?.setLoadedSections(0)
            // Clears rail events for every page, not just this one, because the map is shared
            // across the repository.
            railEvents.clear()

            sectionIds.forEach { sectionId ->
                trackRailFetch(sectionId)
                fetchSection(sectionId, pageId)
            }
        }
    }

    private fun trackRailFetch(sectionId: String) {
        // Start the analytics event for this rail id
        val event = ServiceCall.FETCH_RAIL_V3
        event.initRequest(sectionId = sectionId)
        // Keyed by section id so the matching event can be logged when that section's response
        // arrives.
        railEvents[sectionId] = event
    }

    private fun onSectionLoaded(section: SectionResponse?, pageId: String) {
        // Only add to section content if not null
        if (section != null && section.id != null) {
            // Sections are stored in arrival order. buildRails later restores the page order using
            // sectionIndexes.
            pageEntries[pageId]?.getSections()?.add(section)
            timber.log.Timber.d("%s LOADED ", section.title)
        }

        // Runs on every section response, including empty and error responses. The page is
        // therefore published once, after the last expected response has been counted.
        if (pageEntries[pageId]?.getLoadedSections() == pageEntries[pageId]?.getExpectedSections()){
            timber.log.Timber.d("All Sections loaded")

            pageEntries[pageId]?.setFetching(false)
            // The fetching flag is cleared before publishing, so a loadPage call made from a
            // subscriber can start a fresh request.
            pageEntries[pageId]?.page?.onNext(ApiResult.success(buildRails(pageId, pageEntries[pageId]?.getSections() ?: emptyList())))
        }

        section?.id?.let {
            // Track analytics for each rail
            val event: ServiceCall? = railEvents[it]
            if (event != null) {
                telemetry.logServiceCall(event)
            }
        }

    }
    /**
     *  Fetch individual section by id in a page
     *
     *  Results of each section fetch are handled in single object
     */
    private fun fetchSection(sectionId: String, pageId: String) {
        runWithToken { token ->
            sectionApi.getSection("Bearer $token", sectionId, session.location)
                .enqueue(object : Callback<SectionResponse> {
                    override fun onResponse(
                        call: Call<SectionResponse>,
                        response: Response<SectionResponse>
                    ) {
                        // Keep track of total number of rails loaded per serial page request
                        pageEntries[pageId]?.let {
                            // Counted before the response is handled, so the completion check in
                            // onSectionLoaded already includes this response. Responses with an
                            // HTTP error status are counted too.
                            it.setLoadedSections(it.getLoadedSections() + 1)
                        }

                        ResponseHandler(response,
                            { resp ->
                                // User has opted to show empty sections
                                if (resp.items.isNullOrEmpty() && appSettings.showEmptyRails){
                                    // Section has no items but user has opted to show empty
                                    pageEntries[pageId]?.page?.onNext(ApiResult.inProgress(null))
                                    // Empty sections are kept only when showEmptyRails is set.
                                    // buildRails then applies its own check on the item count.
                                    onSectionLoaded(resp, pageId)
                                }
                                else if (!resp.items.isNullOrEmpty()) {
                                    // Section data is valid
                                    pageEntries[pageId]?.page?.onNext(ApiResult.inProgress(null))
                                    onSectionLoaded(resp, pageId)
                                }
                                else{
                                    // Ignore as section has no items and user has opted not to show empty rails
                                    onSectionLoaded(null, pageId)
                                }

                            },
                            {
                                // A failed section still reports back with null so the loaded
                                // count can reach the expected count. Without this, the page would
                                // never be published.
                                onSectionLoaded(null, pageId)
                            }
                        ).handle()
                    }

                    override fun onFailure(call: Call<SectionResponse>, t: Throwable) {
                        timber.log.Timber.e("Network exception %s", t.message)

                        // A network failure publishes an error and still counts as a response,
                        // so the loaded count can reach the expected count.
                        pageEntries[pageId]?.page?.onNext(ApiResult.error(t.message.toString(), null))
                        pageEntries[pageId]?.let {
                            it.setLoadedSections(it.getLoadedSections() + 1)
                        }
                        onSectionLoaded(null, pageId)
                        disposables.clear()
                    }
                })

        }
    }

}
