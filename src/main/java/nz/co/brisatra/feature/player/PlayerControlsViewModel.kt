/*
 * Builds the player's related-content list from entitlement status and search results, and keeps a
 * tag filter over that list. combinedObservable merges the two streams, filters and sorts the
 * results, and stores them in displayedItems and itemList. resultsLiveData, exposed as title, then
 * rebuilds tagContent from that shared state on each emission. selectItem sets what the next
 * results are built against and starts a refresh and a related-items search, while selectTag
 * replaces tagContent with a filtered view.
 */
package nz.co.brisatra.feature.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.content.EntitlementChecker
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.feature.filter.TagFilter
import nz.co.brisatra.feature.search.RelatedItemsSearchRequest
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper.toLiveData

class PlayerControlsViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val freemiumRepository: EntitlementChecker,
    private val streamCacheRepo: PlaybackCounterStore
) : ObservableViewModel(){

    /**
     * Only its aliases are read later: a null item or null or empty aliases makes the next results
     * build an empty tag filter.
     */
    private var selectedItem: MediaItemViewModel2? = null
    private var displayedItems: List<ListItem> = emptyList()
    val tagContent = MutableLiveData<TaggedContent>()
    private var itemList: TagFilter = TagFilter(emptyList())

    // monitor auth and search results to determine content list
    private val combinedObservable: Observable<ApiResult<List<ListItem>>> = Observable.combineLatest(
        freemiumRepository.statusRx,
        searchRepository.scheduleResults
    ) { freemiumResponse, searchResults ->
        return@combineLatest when {
            // Nothing is emitted until both sources have produced a value, and then on every
            // change of either. In-progress on either side wins over any error, and an entitlement
            // error wins over a search error. These branches leave displayedItems and itemList as
            // they were.
            freemiumResponse.isInProgress || searchResults.isInProgress -> ApiResult.inProgress(ArrayList())
            freemiumResponse.isError -> ApiResult.error(freemiumResponse.message.orEmpty(), null, code = freemiumResponse.statusCode)
            searchResults.isError -> ApiResult.error(searchResults.message.orEmpty(), null, code = searchResults.statusCode)
            else -> {
                // drop live items that are not on now, then sort live items first and newest first
                displayedItems = searchResults.data
                    ?.filterNot {
                        // Every result must be a MediaItemViewModel2 or this cast throws. The sort
                        // below orders by isLive.not() (false first), then by negated start
                        // seconds. So non-live items starting at 1000 and 2000 come out as 2000
                        // then 1000, and a missing start time counts as 0, which places it after
                        // items with positive start times.
                        val item = it as MediaItemViewModel2
                        // Non-live items are always kept.
                        item.isLive && item.onNow.get().not()
                    }
                    ?.sortedWith(compareBy<ListItem>(
                        { item -> (item as MediaItemViewModel2).isLive.not() },
                        { item -> -((item as MediaItemViewModel2).startTime?.toEpochSecond() ?: 0L) }
                    ))
                    .orEmpty()

                //update the items with current user auth status
                displayedItems.forEach {
                    if (it is MediaItemViewModel2) {
                        // Null entitlement data is treated as false.
                        it.updateDownloadable(freemiumResponse.data
                            ?: false)
                    }
                }

                //apply the tag results if available
                if (selectedItem?.model?.aliases?.isNullOrEmpty() == false) {
                    // Rebuilt from the current list on each successful emission, so the tags
                    // reflect only the latest results.
                    itemList = TagFilter(displayedItems
                        .mapNotNull { it as? MediaItemViewModel2 })
                } else {
                    itemList = TagFilter(emptyList())
                }

                ApiResult.success(displayedItems)
            }
        }
    }

    // rebuild the tagged content whenever new results arrive
    private val resultsLiveData: LiveData<ApiResult<List<ListItem>>> = combinedObservable.toLiveData().map {
        // Runs only while title has an active observer, and after the Rx lambda has updated
        // displayedItems and itemList. It also runs for in-progress and error results, which
        // rebuilds from the previous lists. The result itself passes through unchanged.
        tagContent.value = buildTaggedContent()
        return@map it
    }

    val title: LiveData<ApiResult<List<ListItem>>>
        get() = resultsLiveData

    fun selectTag(tag: Tag) {
        // The result comes from itemList as built by the last successful emission; with no
        // selected aliases, that filter was built from an empty list.
        tagContent.value = itemList.filterByTag(tag)
    }

    fun selectItem(item: MediaItemViewModel2?) {
        // Stored before the null check, so a null clears the selection for the next results.
        selectedItem = item
        item?:return
        // Return values are unused; new status and results reach this class only through the
        // streams combined above.
        freemiumRepository.refresh()

        //fetch related items
        searchRepository.fetchSearchRequest(
            RelatedItemsSearchRequest(
            item.model.sportID,
            item.model.leagueID,
            item.model.aliases?.firstOrNull(),
            item.id
        ))
    }

    // apply the cached count for this item, if any
    private fun MediaItemViewModel2.applyItemCount(){
        // Looks the item up by its description. When a count exists, this inside apply is that
        // count, and it is passed to the item's updateProgress; with no entry, the item is left
        // untouched.
        streamCacheRepo.counts[description]
            ?.apply{this@applyItemCount.updateProgress(this)
        }
    }

    private fun buildTaggedContent(): TaggedContent {
        val items = displayedItems
            .filterIsInstance(MediaItemViewModel2::class.java)
            .onEach {
                // onEach changes the shared item objects and returns the same list.
                it.applyItemCount()
            }
        //grab copy
        val tags = itemList.tags.map{it.copy()}
        return TaggedContent(items, tags)
    }

}
