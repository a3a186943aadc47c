/*
 * Runs a search query and turns its results into paged list items plus data-binding state for the
 * screen. search() refreshes entitlement status, records the query and builds a Pager whose
 * SearchPagingSource receives combinedResults; each PagingData it emits is posted to
 * pagingLiveData. combinedResults merges the entitlement, search and on-demand streams, and each
 * emission also updates loading, freemiumStatus, noResults and noResultsMessage.
 */
package nz.co.brisatra.feature.search

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.Section
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.content.EntitlementChecker
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.FetchError
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class SearchViewModel @Inject constructor(
        private val searchRepository: SearchRepository,
        private val freemiumRepository: EntitlementChecker,
        private val streamCacheRepository: PlaybackCounterStore,
        private val configRepository: AppConfigRepository
) : ObservableViewModel() {
    /**
     * Kept so the no-results message can show the term that produced the empty list; search sets
     * it before building the pager.
     */
    private var lastQuery: String? = null
    private var pager: Pager<Int, ListItem>? = null
    /**
     * Holds the pager subscriptions made by search; onCleared clears them.
     */
    private val disposables = CompositeDisposable()

    val loading = ObservableBoolean(false)
    val freemiumStatus = ObservableField<FetchError?>()
    val noResultsMessage = ObservableField<CharSequence>()
    val noResults = ObservableBoolean(false)
    val pagingLiveData = MutableLiveData<PagingData<ListItem>>()

    /**
     * combineLatest emits nothing until all three streams have emitted, then emits again whenever
     * any of them does.
     */
    private val combinedResults = Observables.combineLatest(
            freemiumRepository.statusRx,
            searchRepository.searchResults,
            searchRepository.vodResults
    ) { minutes: ApiResult<Boolean>,
        searchResults: ApiResult<List<ListItem>>,
        vodResults: ApiResult<List<ListItem>> ->

        if (minutes.isInProgress || searchResults.isInProgress || vodResults.isInProgress) {
            // While any source is still loading, an empty success is emitted instead of partial
            // results.
            loading.set(true)
            ApiResult.factory.success<List<ListItem>>(arrayListOf())
        } else {
            loading.set(false)

            // An error is set only when both result streams failed, using the vod result's message
            // and codes. If only one failed, the other's data still fills the list.
            if (searchResults.isError && vodResults.isError) {
                freemiumStatus.set(FetchError(vodResults.message, vodResults.statusCode, vodResults.errorCode))
            } else {
                freemiumStatus.set(null)
            }

            // Create whats on header item with count.
            val itemList = arrayListOf<ListItem>()
            // All search results go into a single Section header item rather than separate rows.
            // Its count prefers the server total, so 100 loaded of 250 in total shows (250).
            val searchResultsList = searchResults.data
            if (!searchResultsList.isNullOrEmpty()) {
                itemList.add(createWhatsOnHeader(searchResultsList,
                                                 searchResults.metadata?.totalCount ?: searchResultsList.size))
            }
            // On-demand items follow the header as individual rows.
            vodResults.data?.let { itemList.addAll(it) }

            // The list is empty when neither stream returned data, which includes the case where
            // both failed.
            if (itemList.isEmpty()) {
                // A span from 0 to the query's length colours the whole search term.
                val searchTermFormatted = SpannableString(lastQuery).apply {
                    val highlightColor = ForegroundColorSpan(Color.parseColor("#00dfad"))
                    setSpan(highlightColor, 0, this.length, 0)
                }

                noResultsMessage.set(
                        SpannableStringBuilder("Sorry, no results for ")
                                .append(searchTermFormatted)
                )

                noResults.set(true)
            } else {
                // This runs only when there is something to show. The vod list is passed second
                // and the search list third, so items nested in the header are updated too.
                updateItemStates(minutes.data ?: false, vodResults.data, searchResults.data)
                noResults.set(false)
            }
            // The returned metadata comes from the vod result, not the search result.
            return@combineLatest ApiResult.factory.success(itemList.toList(), vodResults.metadata)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Each call refreshes entitlement, stores the query and builds a new Pager for that query.
     */
    fun search(query: String) {
        freemiumRepository.refresh()

        lastQuery = query
        // Pages hold 100 items, and the next page is requested within 20 items of the end of the
        // loaded data.
        val pagingConfig = PagingConfig(pageSize = 100, prefetchDistance = 20)
        pager = Pager(pagingConfig) { SearchPagingSource(searchRepository, query, combinedResults) }
        disposables.add(pager!!.observable.subscribe(this::postPagingData))
    }

    private fun postPagingData(pagingData: PagingData<ListItem>) {
        // This assigns value, so it must run on the main thread.
        pagingLiveData.value = pagingData
    }

    // - Utility

    private fun updateItemStates(isPlus: Boolean,
                                 minutes: List<ListItem>?,
                                 searchResults: List<ListItem>?) {
        // Null lists count as empty.
        val allItems = minutes.orEmpty() + searchResults.orEmpty()
        allItems.forEach { item ->
            (item as? MediaItemViewModel2)?.let {
                // Progress is applied only when the counter store has an entry keyed by the item's
                // description.
                streamCacheRepository.counts[it.description]?.let(it::updateProgress)
                // Set card logo URL
                it.observableTitle.set(
                        configRepository.items?.firstOrNull { item -> item.leagueId == it.leagueId }?.images?.cardLogo
                )
                // isPlus comes from the entitlement stream's data and defaults to false.
                it.updateDownloadable(isPlus)
            }
        }
    }

    /**
     * Wraps the search results in one list-style section, with results showing the count in
     * parentheses; for example, 12 gives (12).
     */
    private fun createWhatsOnHeader(list: List<ListItem>, resultCount: Int) = Section(
            list, R.string.title_whats_on, "WhatsOnId", itemType = ItemViewType.LIST,
            results = "($resultCount)"
    )
}
