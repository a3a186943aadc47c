/*
 * Shows a program guide inside the player screen, sharing the host activity's PlayerViewModel and
 * owning its own ChannelsViewModel. In onCreate it observes the player's media result for errors,
 * the player's item list for the schedule list, and the channel fetch, which picks the selected
 * channel and asks the player to load that station. While the fragment is resumed, a
 * java.util.Timer fires every pollIntervalMs and posts to the main thread. There refreshEpg
 * advances each channel's progress and asks the player to refresh its items, and the new items
 * come back through itemsLive into updateChannels. The timer is started in onResume and cancelled
 * in onPause.
 */
package nz.co.brisatra.view.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.player.ChannelsViewModel
import nz.co.brisatra.data.error.ApiResult as Fetch
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.databinding.EpgFragmentBinding
import nz.co.brisatra.feature.player.PlayerViewModel
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.adapter.EpgChannelAdapter
import nz.co.brisatra.view.adapter.EpgScheduleAdapter

class EPGViewFragment : BaseFragment() {

    /**
     * Supplies uiUpdateIntervalMs; it must be set before onCreate reads it, or the lateinit access
     * throws.
     */
    @Inject lateinit var settings: SessionPrefs
    /**
     * Scoped to the host activity, so it is the same instance other fragments of that activity
     * get; it stays null if there is no activity at onCreate.
     */
    private var playerViewModel : PlayerViewModel? = null
    private var epgViewModel : ChannelsViewModel? = null
    /**
     * Kept across view recreations: onCreateView inflates only when this is null and reuses it
     * afterwards.
     */
    private var binding : EpgFragmentBinding? = null
    private var epgTimer : Timer? = null
    private var pollTask : TimerTask? = null
    /**
     * A new random UUID per fragment instance, passed to both onSceneDataLoaded and onSceneLoaded.
     */
    val selectedContent = SceneInfo(UUID.randomUUID(), Scene.CHANNEL)
    /**
     * Timer tasks run on the timer's own thread, so this handler moves refreshEpg onto the main
     * thread, where the adapters and view models are touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This default of 30000 ms is replaced by the settings value in onCreate, before the first
     * onResume uses it.
     */
    private var pollIntervalMs = 30000L

    private val channelAdapter = EpgScheduleAdapter()
    private val programAdapter = EpgChannelAdapter()
    /**
     * Replaced with a new list on every successful fetch; refreshEpg walks whatever list is
     * current.
     */
    private var channels = arrayListOf<EpgChannelItem>()

    companion object {
        private const val TAG = "d"
        fun create(): EPGViewFragment = EPGViewFragment()
        fun getTag(): String = TAG
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerViewModel = activity?.run {
            ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        }
        epgViewModel = ViewModelProvider(this, viewModelFactory)[ChannelsViewModel::class.java]
        pollIntervalMs = settings.uiUpdateIntervalMs
        playerViewModel?.apply {
            mediaResult.observe(this@EPGViewFragment) { handleCallStatus(it) }
            itemsLive.observe(this@EPGViewFragment) { updateChannels(it) }
            epgViewModel?.let { epg ->
                epg.channels.observe(this@EPGViewFragment) { handleChannelsFetched(this, it) }
                // Called after the observer is attached, so the fetch result reaches
                // handleChannelsFetched.
                epg.refresh()
            }
        }
    }

    private fun handleCallStatus(f: Fetch<*>) {
        when (f.status) {
            // Only ERROR is acted on; the error is shown only while the activity is neither
            // finishing nor destroyed, otherwise it is just logged.
            CallStatus.ERROR -> activity?.takeIf { !it.isFinishingOrDestroyed() }?.let { AppHelper.handleFetchError(errorHandler, it, f as Fetch<Any>) } ?: Timber.w("CallStatus.ERROR when activity is finishing or destroyed")
            else -> {}
        }
    }

    private fun updateChannels(list: List<ListItem>) {
        channelAdapter.submitList(list, lifecycle)
        onSceneDataLoaded(selectedContent)
    }

    private fun handleChannelsFetched(pvm : PlayerViewModel, f: Fetch<List<ListItem>>) {
        when(f.status) {
            CallStatus.ERROR -> AppHelper.handleFetchError(errorHandler, requireActivity(), f as Fetch<Any>)
            CallStatus.SUCCESS -> {
                // Example: with stationId "b" and items whose id3 are "a", "b", "c", schedule
                // becomes "b" and all three items go into channels.
                var schedule : EpgChannelItem? = null
                channels = arrayListOf()
                // On SUCCESS, every item must be an EpgChannelItem, or this throws. Null data is
                // treated as an empty list.
                f.data?.forEach {
                    (it as EpgChannelItem).let { item ->
                        if (item.id3 == pvm.stationId) { schedule = item }
                        channels.add(item)
                    }
                }
                programAdapter.submitList(channels, lifecycle)
                // Falls back to the first channel when no id3 matches stationId. With an empty
                // list no schedule is set and no station is loaded.
                pvm.selectedChannel = schedule ?: channels.firstOrNull()
                // Loads the chosen channel's id3 through the field rather than pvm; both refer to
                // the activity-scoped instance observed in onCreate.
                pvm.selectedChannel?.id3?.let { playerViewModel?.loadStation(it) }
                onSceneLoaded(selectedContent)
            }
            else -> {}

        }
    }

    override fun refresh() {
        // do nothing (here).
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = EpgFragmentBinding.inflate(inflater, container, false)
            binding?.setPlayerState(playerViewModel)
            binding?.lifecycleOwner = this
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the binding is reused across view recreations, this guard attaches the adapters,
        // layout manager and click listener only once.
        if (binding?.epgList?.adapter == null) {
            binding?.channelList?.adapter = channelAdapter
            binding?.channelList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding?.epgList?.adapter = programAdapter
            // Tapping the controls layout toggles the player's expanded state and does not fetch
            // anything.
            binding?.controlsLayout?.setOnClickListener { onRefreshClicked(it) }
        }
    }

    private fun onRefreshClicked(view : View) {
        playerViewModel?.toggleExpanded()
    }

    override fun onPause() {
        cancelTimers()
        super.onPause()
    }

    override fun onResume() {
        // The timer is rebuilt on every resume, and its first tick comes one full interval later,
        // not at once.
        startPolling(pollIntervalMs)
        super.onResume()
    }

    private fun cancelTimers() {
        // A cancelled Timer cannot be scheduled again, so startPolling always creates a new one;
        // purge drops the cancelled tasks.
        epgTimer?.cancel()
        epgTimer?.purge()
    }

    private fun startPolling(pollIntervalMs: Long) {
        Timber.d("Stopping epg update timer")
        cancelTimers()
        epgTimer = Timer()
        pollTask = object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    Timber.d("Polling epg update every %sms", pollIntervalMs)
                    refreshEpg()
                }
            }
        }
        // Delay and period are both pollIntervalMs, so with 30000 the ticks fall at 30 s, 60 s, 90
        // s and so on.
        epgTimer?.schedule(pollTask!!, pollIntervalMs, pollIntervalMs)
    }

    fun refreshEpg() {
        // Progress is skipped only when isRefreshing is true; a null flag or a null player model
        // counts as not refreshing.
        if (playerViewModel?.isRefreshing?.get() != true) {
            channels.forEach { channel -> channel.updateProgress() }
        }
        // Runs on every tick, whether or not progress was updated.
        playerViewModel?.refreshItems()
    }
}
