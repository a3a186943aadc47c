/*
 * Drives a schedule screen for one search query. When configLiveData is observed and the config
 * loads, onConfigLoaded looks up the schedule entry for the query, sets the first team option as
 * the filter and sets the footer text and date range, then requests the first page. Results arrive
 * through searchRepo.liveResults, pile up in scheduleItems and are rebuilt into a filtered,
 * day-grouped list published on scheduleSubject. Changing scheduleState, the selected team,
 * updates the no-results message and republishes from the items already loaded, without
 * refetching. setSearchQuery has to run before the config arrives, since the lookup is skipped
 * when no query is set.
 */
package nz.co.brisatra.home.rails

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.feature.schedule.ScheduleRequest
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.schedule.FilterOptionsItem
import nz.co.brisatra.schedule.ScheduleItem
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.helper.ErrorReporter
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class ScheduleViewModel2 @Inject constructor(
        private val searchRepo: SearchRepository,
        private val errorHandler: ErrorReporter,
        private val configRepo: AppConfigRepository
) : ObservableViewModel() {

    private var searchQuery: String? = null
    private var tournamentId: String? = null
    private var endDate: ZonedDateTime? = null
    private var startDate: ZonedDateTime? = null
    private var searchResult: ScheduleItem? = null
    private var headerDate: ZonedDateTime? = null
    /**
     * Collects every page of results. Only reloadSchedule empties it.
     */
    private val scheduleItems = ArrayList<MediaItemViewModel2>()
    val scheduleState = MutableLiveData<nz.co.brisatra.view.schedule.ScheduleItem2>()
    var filteredGames: ArrayList<FilterOptionsItem> = ArrayList()
    private val noResultsText = MutableLiveData<String>()
    val noResultsMessage: MutableLiveData<String>
        get() = noResultsText

    val footerText = MutableLiveData<String>()
    val empty = ObservableBoolean(false)
    val scheduleSubject = PublishSubject.create<List<ListItem>>()
    val loading = ObservableBoolean()
    private val disposables = CompositeDisposable()
    /**
     * Registered with observeForever in init and removed in onCleared.
     */
    private val scheduleObserver = Observer<nz.co.brisatra.view.schedule.ScheduleItem2> { scheduleItem -> onScheduleChanged(scheduleItem) }
    val scheduleTitle: String?
        get() = searchQuery

    // fetch schedule config item
    val configLiveData: LiveData<ApiResult<ConfigResponse>> = configRepo.fetchConfig().map { result: ApiResult<ConfigResponse> -> onConfigLoaded(result) }

    init {
        // Errors on the results stream are swallowed by ignoreError, and the subscription is
        // disposed in onCleared.
        searchRepo.liveResults.subscribe({ status -> onSearchStatus(status) }, { ignoreError(it) })
            .addTo(disposables)

        if (!scheduleState.hasActiveObservers())
            scheduleState.observeForever(scheduleObserver)
    }

    private fun onScheduleChanged(item: nz.co.brisatra.view.schedule.ScheduleItem2) {
        val scheduleItems = scheduleItems

        // No team selected gives the general no-results message; a selected team gives the
        // filtered one. Without a schedule entry both become an empty string.
        if (item.model.teamId.isNullOrEmpty())
            noResultsMessage.value = searchResult?.messageNoResults ?: ""
        else
            noResultsMessage.value = searchResult?.messageNoResultsFiltered ?: ""

        // With nothing loaded yet, a team change only updates the message.
        if (scheduleItems.isNotEmpty()) {
            scheduleSubject.onNext(buildScheduleItems(scheduleItems))
        }
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    private fun onConfigLoaded(result: ApiResult<ConfigResponse>): ApiResult<ConfigResponse> {
        // The config result is returned unchanged, so observers of configLiveData still get it.
        if (searchQuery != null && result.isSuccess) {
            searchResult = configRepo.findSchedule(searchQuery as String)
            // Setting the first team option notifies onScheduleChanged before the schedule is
            // fetched.
            searchResult?.optionsTeamId?.firstOrNull()?.let {
                scheduleState.value = nz.co.brisatra.view.schedule.ScheduleItem2(it)
            }
            footerText.value = searchResult?.messageFooterText ?: ""

            updateFromResult()
        }
        return result
    }

    /**
     * IN_PROGRESS sets loading. SUCCESS adds only MediaItemViewModel2 entries and rebuilds the
     * whole list. Any other status just clears loading.
     */
    private fun onSearchStatus(result: ApiResult<List<ListItem>>) {
        when (result.status) {
            CallStatus.IN_PROGRESS -> loading.set(true)
            CallStatus.SUCCESS -> {
                loading.set(false)
                result.data?.apply {
                    scheduleItems.addAll(mapNotNull { item -> item as? MediaItemViewModel2 })
                    scheduleSubject.onNext(buildScheduleItems(scheduleItems))
                }
            }
            else -> loading.set(false)
        }
    }

    private fun updateFromResult(){
        // Flags the screen empty when there is no query or no matching schedule entry.
        if (searchQuery == null || searchResult == null) {
            empty.set(true)
        }

        searchResult?.apply {

            startDate = AppHelper.parseDateTime(filterStartDate,errorHandler)
            val currentTime = AppHelper.currentTime()

            // Clamps the start to now. For example, a filter start of yesterday becomes the
            // current time, so past games are not fetched.
            if (startDate?.isBefore(currentTime) == true) startDate = currentTime

            endDate = AppHelper.parseDateTime(filterEndDate, errorHandler)

            // filteredGames is replaced only when the entry has team options.
            optionsTeamId?.let {
                filteredGames = ArrayList(it)
            }

            if (filteredGames.isNotEmpty()){
                var teamNameArray = mutableListOf<String>()
                filteredGames.forEach {
                    var name = it?.name ?: ""
                    teamNameArray.add(name)
                }
            }
            // tournamentId takes the league logo value of the section found under that key, and
            // buildScheduleItems copies it into each kept item's shareLink.
            configRepo.findSection("SPORT_RWC2019")?.let { tournamentId = it.images?.leagueLogo }
        }

        // When searchResult or startDate is null this does nothing.
        reloadSchedule()

    }

    private fun buildScheduleItems(items: List<MediaItemViewModel2>): List<ListItem> {

        val allItems = ArrayList<ListItem>()
        headerDate = null
        val selectedTeamId = scheduleState.value?.model?.teamId
        for (item in items) {
            // Skips an item when it has no region ids, when a league filter is set and excludes
            // its league, when it has no primary team name, or when a team is selected that is
            // neither of its teams. For example, selected team A against teams B and C is skipped.
            if (item.model.regionIDs?.isNotEmpty() != true || (searchResult?.filterLeagueIds?.isNotEmpty() == true && !searchResult?.filterLeagueIds?.contains(item.model.leagueID)!!) ||
                item.primaryTeamName == null || selectedTeamId != null && selectedTeamId != item.model.primaryTeamID && selectedTeamId != item.model.secondaryTeamID) {
                continue
            }

            val startTime = item.startTime ?: continue
            val day = startTime.dayOfYear
            // A date header is inserted whenever the day of year changes from the previous kept
            // item. This relies on items arriving in start-time order. headerDate is reset at the
            // start of each build.
            if (headerDate == null || day != headerDate?.dayOfYear) {
                // The header marks the start of that day in the device's time zone.
                headerDate = startTime.toLocalDate()?.atStartOfDay(ZoneId.systemDefault())
                HeaderViewModel("${headerDate}Header", headerDate.toString(), false, "", itemType = ItemViewType.SCHEDULE_SPORT_DATE_HEADER)
                        .apply {
                            this.startTime = headerDate
                            allItems.add(this)
                        }
            }
            //Share Link
            item.shareLink = tournamentId
            allItems.add(item)
        }


        // Set before the footer is added, so a list holding only the footer still counts as empty.
        this.empty.set(allItems.isEmpty())

        // The footer is always appended. Its id uses the last header date, which is null when no
        // item was kept.
        HeaderViewModel("${headerDate}Footer", footerText.value ?: "", false, "", itemType = ItemViewType.SCHEDULE_GROUP_FOOTER).apply {
            allItems.add(this)
        }

        return allItems

    }

    /**
     * Reload the schedule items.
     */
    fun reloadSchedule() {
        // Needs both a start date and a schedule entry. Old items are cleared so the new results
        // don't pile onto stale ones.
        startDate?.apply start@{
            searchResult?.apply {
                scheduleItems.clear()
                headerDate = null
                fetchSchedule(this@start)
            }
        }
    }

    private fun fetchSchedule(start: ZonedDateTime) {

        searchResult?.apply {
            endDate?.apply {

                // Cleared again by onSearchStatus when the results stream reports a final status.
                loading.set(true)

                // Resource types are joined with commas, and the key is null when there are none.
                val key = filterResourceTypes?.joinToString(",")
                // Requests page 0. Results come back through liveResults, not through this call.
                searchRepo.fetchSchedulePage(ScheduleRequest(start, this@apply, key), 0)

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // Removing the observeForever observer keeps it from outliving the view model.
        scheduleState.removeObserver(scheduleObserver)
    }

    private fun ignoreError(throwable: Throwable) {

    }
}
