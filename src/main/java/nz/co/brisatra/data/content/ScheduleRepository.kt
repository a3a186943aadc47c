/*
 * Builds the schedule page's channel list in two network stages and publishes it through
 * channelsSubject. loadSchedule stores the time window and page size, then requests the station
 * list. Each station with an id becomes an entry in loadedChannels and gets its own schedule
 * request. Each schedule response either fills its station's entry and raises loadedStations, or,
 * when no item names a station, lowers expectedStations. The list is published, sorted by station
 * number, once the two counters meet. Failures and error responses go to the same subject as error
 * results.
 */
package nz.co.brisatra.data.content

import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.obnedor.orbissdk.api.v2.ScheduleApi
import com.obnedor.orbissdk.model.content.v2.epg.stations.EpgStationsItem
import com.obnedor.orbissdk.model.content.v2.epg.stations.StationsResponse
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.content.v2.schedule.ScheduleResponse
import javax.inject.Inject
import javax.inject.Singleton
import nz.co.brisatra.R
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * An epg:schedule items holder specifically for the schedule page
 */
@Singleton
class ScheduleRepository @Inject constructor(
        private val schedule: ScheduleApi,

        private val session: SessionManager,
        authRepo: SessionRepository,
        private val telemetryLogger: AnalyticsTracker
) : AuthenticatedRepository(authRepo) {

    /**
     * Set by loadSchedule before any request; fetchSchedule formats both as ISO instants, so it
     * must not run before loadSchedule.
     */
    private lateinit var from: ZonedDateTime
    private lateinit var to: ZonedDateTime
    /**
     * Schedule responses still awaited versus those that filled a channel; both are reset in
     * onStationsLoaded and compared after every schedule response.
     */
    private var expectedStations: Int = 0
    private var loadedStations: Int = 0
    private var pageSize: Int = 100

    /**
     * Replays the latest result, whether list, progress or error, to each new subscriber;
     * loadSchedule treats an empty subject as never loaded.
     */
    val channelsSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<List<ListItem>>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    private val channelsLiveData = MutableLiveData<ApiResult<ListItem>>()

    private val fetchState: ServiceCall = ServiceCall.FETCH_CHANNELS
    private val stationStates: HashMap<String, ServiceCall> = HashMap()
    /**
     * Keyed by station id, this map keeps every station from the stations response. A station
     * whose schedule came back empty is still published, with its initial item.
     */
    private val loadedChannels = LinkedHashMap<String, EpgChannelItem>()

    private val stationsCallback = StationsCallback()
    private val scheduleCallback = ScheduleCallback()

    fun loadSchedule(
            from: ZonedDateTime = ZonedDateTime.now(),
            to: ZonedDateTime = ZonedDateTime.now().plusWeeks(2),
            pageSize: Int = 30,
            forceReload: Boolean = true) {

        this.from = from
        this.to = to
        this.pageSize = pageSize

        // With forceReload false and a result already present, only the window and page size
        // change; they take effect on the next fetch.
        if (channelsSubject.value == null || forceReload) {
            fetchChannels()
        }
    }

    private fun fetchChannels() {
        // Progress is published before the token block runs, so observers see loading while
        // authorization is pending.
        channelsSubject.onNext(ApiResult.inProgress(null))
        runWithToken { token ->
            fetchState.initRequest()
            schedule.stations("Bearer $token", session.location.orEmpty()).enqueue(stationsCallback)
        }
    }

    private fun onScheduleLoaded(schedule: List<OrbisMediaItem?>?) {
        var lastStation: String? = null
        val loadedItems = ArrayList<MediaItemViewModel2>()
        schedule?.let { items -> items.forEach { item ->
            item?.let {
                if (!item.stationID.isNullOrEmpty()) {
                    lastStation = item.stationID
                    loadedItems += MediaItemViewModel2(item,
                            itemType = ItemViewType.CHANNEL_CARD_ITEM)
                }
            }
        } }

        // lastStation stays null when no item carried a station id; such a station is no longer expected
        if (lastStation != null && loadedChannels.containsKey(lastStation)) {
            // The entry is replaced, not mutated: the new item keeps the station and id and
            // carries this response's items.
            val channel = loadedChannels[lastStation]
            loadedChannels[lastStation!!] = EpgChannelItem(channel!!.station, channel.stationId.orEmpty(), loadedItems)
            loadedStations++
        }
        else {
            // Example with three stations: A returns items (loaded 1), B returns none (expected
            // 2), C returns items (loaded 2), so the list is published after C.
            expectedStations--
        }

        // Publish once every expected station has reported back
        if (loadedStations == expectedStations) {
            channelsSubject.onNext(ApiResult.success(loadedChannels.values.toList().sortedWith(ChannelComparator())))
        }

        // Telemetry is logged only for responses that named a station, using the state stored for
        // it in fetchStationSchedule.
        lastStation?.let {
            stationStates[lastStation!!]?.let {
                telemetryLogger.logServiceCall(it)
            }
        }
    }

    private fun onStationsLoaded(stations: List<EpgStationsItem>) {
        // Counters and maps are reset before any schedule request goes out, because each schedule
        // response changes them.
        expectedStations = 0
        loadedStations = 0
        loadedChannels.clear()
        stations.forEach {
            // Null entries and stations without an id are skipped and not counted as expected.
            if (it?.id != null) {
                loadedChannels[it.id!!] = EpgChannelItem(it, it.id!!)
                expectedStations++
            }
        }

        stationStates.clear()
        // Each station's telemetry state is stored before its request is enqueued, so its response
        // can find it.
        loadedChannels.entries.forEach {
            fetchStationSchedule(it)
            fetchSchedule(it.key)
        }
    }

    private fun fetchStationSchedule(entry: MutableMap.MutableEntry<String, EpgChannelItem>) {
        val scheduleFetchState = ServiceCall.FETCH_SCHEDULE
        scheduleFetchState.initRequest(channelName = entry.value.title)
        stationStates[entry.key] = scheduleFetchState
    }

    private fun fetchSchedule(stationId: String) {
        // Asks for at most pageSize items between from and to for one station and the session's
        // location.
        runWithToken { token ->
            schedule.schedule("Bearer $token",
                    stationId, from.format(DateTimeFormatter.ISO_INSTANT),
                    to.format(DateTimeFormatter.ISO_INSTANT),
                    pageSize.toString(), session.location.orEmpty()).enqueue(scheduleCallback)
        }
    }

    inner class StationsCallback: Callback<StationsResponse> {
        override fun onFailure(call: Call<StationsResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            // A transport failure ends the load with an error result, and no schedule requests are
            // started.
            channelsSubject.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<StationsResponse>, response: Response<StationsResponse>) {
            ResponseHandler(response,
                    {
                        // A successful response without stations is reported as missing content
                        // rather than published as an empty list.
                        if (!it.epgStations.isNullOrEmpty()) {
                            Timber.d("Stations fetched: %s", it.epgStations!!.size)
                            onStationsLoaded(it.epgStations!!) } else {
                            channelsSubject.onNext(ApiResult.error("Missing stations page or no sections",
                                    null, 1040, R.string.error_missing_content))
                        }
                    },
                    {
                        channelsSubject.onNext(ApiResult.error(response.message(), null, response.code()))
                    }).handle()
            // Logged after the handler for both success and error responses, but not from
            // onFailure.
            telemetryLogger.logServiceCall(fetchState)
        }
    }

    inner class ScheduleCallback: Callback<ScheduleResponse> {
        override fun onFailure(call: Call<ScheduleResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            channelsSubject.onNext(ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet))
            disposables.clear()
        }

        override fun onResponse(call: Call<ScheduleResponse>, response: Response<ScheduleResponse>) {
            ResponseHandler(response,
                    {
                        if (!it.schedule.isNullOrEmpty()) {
                            Timber.d("Station items fetched: %s", it.schedule!!.size)} else {
                            Timber.w("Station items null")
                        }
                        // Runs even for a null or empty schedule, so the station still settles the
                        // count by lowering expectedStations.
                        onScheduleLoaded(it.schedule) },
                    {
                        // The error becomes the subject's latest value, and the counters stay as
                        // they were.
                        channelsSubject.onNext(ApiResult.error(response.message(), null))
                    }).handle()
        }
    }

    internal class ChannelComparator : Comparator<EpgChannelItem> {
        override fun compare(o1: EpgChannelItem, o2: EpgChannelItem): Int {
            // compareValues orders by station number ascending, and places any null number first.
            return compareValues(o1.station.stationNumber, o2.station.stationNumber)
        }
    }
}
