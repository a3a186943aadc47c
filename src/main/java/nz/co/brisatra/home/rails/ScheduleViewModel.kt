/*
 * Loads the app config, builds a sport filter list and a date filter list, then fetches the
 * schedule for a 14-day window starting now. The entitlement status and the search results are
 * combined with combineLatest, turned into LiveData and passed through applyStatus, which updates
 * the loading and empty flags and caches the media items. Picking a game or date index rebuilds
 * the visible list from that cache without fetching again. Polling runs on a Timer and posts each
 * tick to the main thread, which either fetches again once the data is stale or only updates item
 * progress.
 */
package nz.co.brisatra.home.rails

import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import timber.log.Timber
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import io.reactivex.rxjava3.core.Observable
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.EntitlementChecker
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.schedule.ScheduleRequest
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.ScheduleDateItemViewModel
import nz.co.brisatra.config.model.ScheduleSportItemViewModel
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.Sport
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.helper.ErrorReporter
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class ScheduleViewModel @Inject constructor(
    private val freemiumRepo: EntitlementChecker,
    private val searchRepo: SearchRepository,
    private val errorHandler: ErrorReporter,
    private val configRepo: AppConfigRepository,
    private val settingsRepo: SessionPrefs
) : ObservableViewModel() {

    /**
     * Set by combineStatus on each successful combined emission, just before applyStatus reads it
     * for updateDownloadable on the same emission. A null entitlement value counts as false.
     */
    private var premium: Boolean = false

    var selectedGame: Sport? = null
        private set

    var selectedDate: ZonedDateTime? = null
        private set

    /**
     * Null until the first fetch, so isStaleNow treats a view model that has never fetched as
     * stale.
     */
    private var lastUpdated: ZonedDateTime? = null
    private var pollingTimer: Timer? = null
    private var pollingTask: TimerTask? = null
    private var pollCount: Int = 0
    /**
     * Media items from the latest successful result. buildScheduleList filters this cache on every
     * game or date change.
     */
    private var scheduleItems: ArrayList<MediaItemViewModel2> = arrayListOf()

    val gameItems = MutableLiveData<List<ScheduleSportItemViewModel>>()
    val dateItems = MutableLiveData<List<ScheduleDateItemViewModel>>()

    val selectedGameIndex = MutableLiveData<Int>()
    val selectedDateIndex = MutableLiveData<Int>()
    val isLoading = ObservableBoolean()
    val loading = MutableLiveData(false)
    val isEmpty = MutableLiveData<Boolean>(false)

    var scheduleList = MutableLiveData<List<ListItem>>()
        private set

    /**
     * Timer callbacks run on a background thread, and LiveData values may only be set on the main
     * thread, so each poll tick is posted through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pollInterval = settingsRepo.uiUpdateIntervalMs  // milliseconds

    // the game list is built from the sports of a successfully fetched config
    val configResult: LiveData<ApiResult<ConfigResponse>> = configRepo.fetchConfig().map { config ->
        if (config.isSuccess) {
            // populateGames returns early on a null or empty sports list, so no schedule fetch
            // starts until the config has sports.
            populateGames(config.data?.contentConfiguration?.sports?.toMutableList())
        }
        config
    }

    // combines the entitlement status with the schedule search results
    private val combinedObservable: Observable<ApiResult<List<ListItem>>> = Observable.combineLatest(
        freemiumRepo.statusRx, searchRepo.liveResults
    ) { status: ApiResult<Boolean>, items: ApiResult<List<ListItem>> ->
        combineStatus(status, items)
    }

    /**
     * LiveData map only runs while observed, so applyStatus and its side effects run only while
     * title has an observer.
     */
    private val scheduleResult: LiveData<ApiResult<List<ListItem>>> =
        AppHelper.run { combinedObservable.toLiveData() }.map { result ->
            applyStatus(result)
        }

    /**
     * Observing this is what drives applyStatus.
     */
    val title: LiveData<ApiResult<List<ListItem>>>
        get() = scheduleResult

    private fun combineStatus(
        statusResponse: ApiResult<Boolean>,
        itemsResult: ApiResult<List<ListItem>>
    ): ApiResult<List<ListItem>> {
        // In-progress wins over any error. If both are errors, the entitlement error is reported.
        // For example, a status error with successful items yields an error carrying the status
        // message and code.
        return if (statusResponse.isInProgress || itemsResult.isInProgress) {
            ApiResult.inProgress<List<ListItem>>(ArrayList())
        } else if (statusResponse.isError) {
            ApiResult.error(statusResponse.message, null as List<ListItem>?, statusResponse.statusCode)
        } else if (itemsResult.isError) {
            ApiResult.error(itemsResult.message, null as List<ListItem>?, itemsResult.statusCode)
        } else {
            premium = statusResponse.data == true
            ApiResult.success(itemsResult.data)
        }
    }

    private fun applyStatus(t: ApiResult<List<ListItem>>): ApiResult<List<ListItem>> {
        when (t.status) {
            CallStatus.IN_PROGRESS -> {
                isLoading.set(true)
                loading.value = true
                scheduleList.value = ArrayList()
                isEmpty.value = false
            }
            CallStatus.SUCCESS -> {
                isLoading.set(false)
                loading.value = false
                scheduleItems.clear()
                // Only MediaItemViewModel2 entries are kept, and a null data list becomes empty.
                scheduleItems.addAll(t.data.orEmpty().filterIsInstance<MediaItemViewModel2>())
                // The label comes from the config section title for the item's sportID, falling
                // back to sportName when there is no ID or no matching section.
                scheduleItems.forEach { item ->
                    item.sportLabel =
                        item.model.sportID?.let { configRepo.findSectionName(it)?.displayText?.title }
                            ?: item.sportName
                    item.updateDownloadable(premium)
                }
                buildScheduleList()
            }
            else -> {
                isLoading.set(false)
                loading.value = false
                scheduleList.value = ArrayList()
                isEmpty.value = false
            }
        }
        return t
    }

    private fun populateGames(list: List<Sport>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        val allGame = ArrayList<ScheduleSportItemViewModel>()
        // A null model means all games: selectedGame is then null, leagueIDs is null, and
        // buildScheduleList applies no league filter.
        allGame.add(ScheduleSportItemViewModel(null))  // special case for all games

        val items = list.sortedWith(StartTimeComparator()).map {
            ScheduleSportItemViewModel(it)
        }

        allGame.addAll(items)

        gameItems.value = allGame
        selectedGameIndex.value = 0
        selectedGame = gameItems.value?.get(0)?.model

        val dates = ArrayList<ScheduleDateItemViewModel>()
        dates.add(ScheduleDateItemViewModel(null))  // special case for All dates

        val currentTime = AppHelper.currentTime()

        // setting dates to 14 days starting from today
        for (i in 0L until 14L) {
            // Index 0 is the null all-dates entry. Indices 1 to 14 are today plus 0 to 13 days,
            // matching the plusDays(13) end of the fetch window.
            val date = currentTime.plusDays(i)
            dates.add(ScheduleDateItemViewModel(date))
        }

        dateItems.value = dates
        selectedDateIndex.value = 0
        selectedDate = dateItems.value?.get(0)?.date

        // The first fetch is started here, after both selections default to index 0.
        refresh()
    }

    /**
     * The index must be within gameItems, because List.get throws otherwise. Only the visible list
     * is rebuilt, and nothing is fetched.
     */
    fun setSelectedGameIndex(index: Int) {
        if (selectedGameIndex.value == null || index != selectedGameIndex.value) {
            selectedGameIndex.value = index
        }
        selectedGame = selectedGameIndex.value?.let {
            gameItems.value?.get(it)?.model
        }
        buildScheduleList()
    }

    fun setSelectedDateIndex(index: Int) {
        if (selectedDateIndex.value == null || index != selectedDateIndex.value) {
            selectedDateIndex.value = index
        }
        selectedDate = selectedDateIndex.value?.let {
            dateItems.value?.get(it)?.date
        }
        buildScheduleList()
    }

    fun refresh() {
        // Skips starting a second fetch while one is still running.
        if (scheduleResult.value?.isInProgress == true) {
            return
        }
        scheduleItems.clear()

        freemiumRepo.refresh()

        fetchSchedule()
    }

    private fun fetchSchedule() {
        val currentTime = AppHelper.currentTime()
        // The window runs from now to the last instant of the day 13 days ahead, in the system
        // zone.
        val endDate = AppHelper.currentTime().plusDays(13).toLocalDate().atTime(LocalTime.MAX)
            .atZone(ZoneId.systemDefault())
        searchRepo.fetchSchedulePage(ScheduleRequest(currentTime, endDate), 0)
        lastUpdated = AppHelper.currentTime()
    }

    private fun buildScheduleList() {
        val list = ArrayList<ListItem>()

        val leagueIDs = selectedGame?.leagues?.map { it.leagueId }
        // For example, a sport with leagues A and B keeps only items whose leagueId is A or B.
        val gameFilteredItems: List<MediaItemViewModel2> = if(leagueIDs ==null){ scheduleItems  }else {
            scheduleItems.filter{ leagueIDs.contains(it.leagueId)  }
        }

        // With no date selected, the list is grouped by each of the 14 dates, each group getting a
        // header.
        val date = selectedDateIndex.value?.let { i -> dateItems.value?.get(i)?.date }
        if (date == null) {
            dateItems.value?.forEach {
                // Items are matched to a date by day of year alone, so the time of day is ignored.
                val date = it.date ?: return@forEach

                // filter and add all items matching this date, without time
                val dateFilteredItems = gameFilteredItems.filter { item ->
                    item.startTime?.dayOfYear == date.dayOfYear
                }

                if (dateFilteredItems.isNotEmpty()) {
                    // The header id is the date string plus "Header", and the last argument is the
                    // item count, so three items give "3".
                    val header = HeaderViewModel(
                        date.toString() + "Header", date.toString(),
                        false, "",
                        ItemViewType.SCHEDULE_DATE_HEADER,
                        if (dateFilteredItems.isNotEmpty()) "${dateFilteredItems.size}" else ""
                    )
                    header.startTime = date
                    list.add(header)
                    list.addAll(dateFilteredItems)
                }
            }
        } else {
            val items = gameFilteredItems.filter { item ->
                item.startTime?.dayOfYear == date.dayOfYear
            }
            list.addAll(items)
        }

        // True when the filters leave nothing, including when no items have been fetched yet.
        isEmpty.value = list.isEmpty()

        scheduleList.value = list.toMutableList()
    }

    // periodically re-fetches the schedule when stale, otherwise updates the items on the main thread
    fun startPolling(interval: Long = pollInterval) {
        // Cancels any existing timer first so only one timer polls at a time.
        stopPolling()
        pollCount = 0
        // A cancelled Timer cannot schedule again, so each start creates a new one.
        pollingTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                handler.post {
                    Timber.d("Schedule Polling UI update every %sms", interval)

                    pollCount++
                    if (isStaleNow()) {
                        Timber.d("Schedule Pulling UI content (polling) %s", pollCount)
                        refresh()
                    } else {
                        Timber.d("Schedule Auto Updating UI (polling) %s", pollCount)
                        refreshItems()
                    }
                }
            }
        }
        pollingTask = task
        // The first tick comes after one full interval, then one each interval after that.
        pollingTimer?.schedule(task, interval, interval)
    }

    private fun refreshItems() {
        scheduleItems.forEach {
            it.updateProgress()
        }
    }

    fun stopPolling() {
        // Only the timer is cancelled, so no further ticks are posted.
        pollingTimer?.cancel()
        pollingTimer?.purge()
    }

    private fun isStaleNow(): Boolean {
        // For example, with 5 minutes and a last fetch at 10:00, the data counts as stale once the
        // current time passes 10:05.
        val period = Duration.ofMinutes(settingsRepo.autoPullIntervalMin.toLong())
        if (lastUpdated == null) {
            return true
        }
        return lastUpdated?.plus(period)?.isBefore(AppHelper.currentTime()) ?: false
    }

    class StartTimeComparator : Comparator<Sport> {
        /**
         * Sports are ordered by ascending displayOrder.
         */
        override fun compare(a: Sport, b: Sport): Int = compareValues(a.displayOrder, b.displayOrder)
    }
}
