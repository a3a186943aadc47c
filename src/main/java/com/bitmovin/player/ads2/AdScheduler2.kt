/*
 * Schedules ads against the player's timeline. Items arrive through acceptAd and are kept in a
 * shared list sorted by AdItemComparator, which uses the current media duration. On each play,
 * time, first-frame or finish event, the scheduler does two things. It first asks AdController to
 * load items that are in their preload window. It then hands items that have reached their
 * schedule time to AdPlaybackControl and drops them from the list. Play, time and finish events
 * are ignored while a remote connection is connecting or connected. A playlist transition or
 * release empties the list.
 */
package com.bitmovin.player.ads2

import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.AdScheduled
import com.bitmovin.player.api.event.PlayerEvent.Play
import com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished
import com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition
import com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame
import com.bitmovin.player.api.event.PlayerEvent.TimeChanged
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.isConnectingOrConnected
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.playback.isActiveState
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.state.PlayerStore
import java.util.Collections
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * This scheduler is responsible for scheduling ads based on the time events from the [PlayerEvent] of the player.
 * It hands due ads to [AdController] for loading and to [AdPlaybackControl] for playback.
 */
internal class AdScheduler2(
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    scopeProvider: ScopeProvider,
    private val timeService: LatencySynchronizer,
    private val adLoader: AdController,
    private val adPlayer: AdPlaybackControl,
    private var adContainer: ViewGroup?,
) : AdItemConsumer, AdViewGroupListener {

    /**
     * Pre-incremented before each AdScheduled emit, so the first emitted count is 1; it is never
     * reset, even when the list is cleared.
     */
    private var adScheduleCount = 0
    /**
     * The synchronized wrapper does not lock iteration, so both loops below hold this list's
     * monitor themselves.
     */
    private val scheduledAdItems = Collections.synchronizedList(mutableListOf<ScheduledAdItem>())
    private val scope = scopeProvider.createScope()
    /**
     * Its reference time starts as the duration at construction and changes only through
     * onDurationChanged.
     */
    private val adTimeTracker = AdItemComparator(timeService.duration)

    // Drops items whose ad failed to load.
    private val timeListener = LoadStateListener { item, state ->
        if (state == LoadState.ERROR) removeScheduledAdItem(item)
    }

    /**
     * Handlers are passed as function references so that release can unsubscribe them with
     * matching references.
     */
    init {
        eventEmitter.apply {
            on(TimeChanged::class, ::onTimeChanged)
            on(PlaybackFinished::class, ::onPlaybackFinished)
            on(Play::class, ::onPlay)
            on(RenderFirstFrame::class, ::onRenderFirstFrame)
            on(PlaylistTransition::class, ::onPlaylistTransition)
        }
    }

    override fun release() {
        eventEmitter.apply {
            off(::onTimeChanged)
            off(::onPlaybackFinished)
            off(::onPlay)
            off(::onRenderFirstFrame)
            off(::onPlaylistTransition)
        }
        // Cancelling the scope drops any onTimeChanged work that has been launched but not yet
        // run.
        scope.cancel()
        clearScheduledAds()
    }

    private fun removeScheduledAdItem(item: ScheduledAdItem) {
        item.removeStateListener(timeListener)
        scheduledAdItems.remove(item)
    }

    private fun updateDurationAndSort(mediaTimelineDuration: Double) {
        adTimeTracker.referenceTime = mediaTimelineDuration
        scheduledAdItems.sortWith(adTimeTracker)
    }

    /**
     * Items are removed through the iterator, so the list is not changed outside it mid-loop.
     * Progressive ads skip the container check. An item that is due but cannot show on the current
     * container stays listed and is retried on the next event.
     */
    private fun playScheduledAds(timeIncrement: Double, duration: Double) {
        synchronized(scheduledAdItems) {
            val adItemIterator = scheduledAdItems.iterator()

            while (adItemIterator.hasNext()) {
                val item = adItemIterator.next()
                if (item?.let { AdTriggers.hasReachedScheduleTime(it, timeIncrement, duration) } == true) {
                    val canShow = AdItemUtilsKt.getAdSourceType(item) == AdSourceType.Progressive || item.canShowOn(adContainer)
                    if (canShow) {
                        item.removeStateListener(timeListener)
                        adItemIterator.remove()
                        adPlayer.load(item)
                    }
                }
            }
        }
    }

    /**
     * Runs in a coroutine, so the connection and duration checks see state at execution time, not
     * at emit time.
     */
    private fun onTimeChanged(e: TimeChanged) {
        scope.launch {
            val connected = store.playerState.remoteConnection.value.isConnectingOrConnected
            if (connected) return@launch

            val time = e.time
            val duration = timeService.duration

            // A duration of -1.0 is treated as not yet known; nothing is loaded or played until it
            // changes.
            if (duration == -1.0) {
                return@launch
            }

            onDurationChanged(duration)
            loadAdsInRange(time, duration)
            playScheduledAds(time, duration)
        }
    }

    /**
     * Passing the duration as the current time lets items scheduled at the end of the content
     * reach their triggers. Unlike the other handlers, there is no -1.0 check here.
     */
    private fun onPlaybackFinished(e: PlaybackFinished) {
        val connected = store.playerState.remoteConnection.value.isConnectingOrConnected
        if (connected) return

        val duration = timeService.duration
        loadAdsInRange(duration, duration)
        playScheduledAds(duration, duration)
    }

    /**
     * Same steps as onTimeChanged, but run synchronously on the emitting thread.
     */
    private fun onPlay(e: Play) {
        val connected = store.playerState.remoteConnection.value.isConnectingOrConnected
        if (connected) return

        val time = e.time
        val duration = timeService.duration
        if (duration == -1.0) {
            return
        }
        onDurationChanged(duration)
        loadAdsInRange(time, duration)
        playScheduledAds(time, duration)
    }

    /**
     * Re-sorting on each add keeps the list in comparator order for the scans.
     */
    private fun addScheduledAdItem(item: ScheduledAdItem) {
        item.addStateListener(timeListener)
        scheduledAdItems.add(item)
        scheduledAdItems.sortWith(adTimeTracker)
        eventEmitter.emit(AdScheduled(++adScheduleCount))
    }

    /**
     * There is no remote-connection check here. Ads are preloaded whatever the playback state, but
     * played only when playback is active.
     */
    private fun onRenderFirstFrame(e: RenderFirstFrame) {
        val currentTime = timeService.currentTime
        val duration = timeService.duration

        onDurationChanged(duration)
        loadAdsInRange(currentTime, duration)

        val playbackState = store.playbackState.playback.value
        if (playbackState.isActiveState) playScheduledAds(currentTime, duration)
    }

    private fun onPlaylistTransition(e: PlaylistTransition) {
        clearScheduledAds()
    }

    /**
     * Only the new container is kept; canShowOn checks against it on later scans.
     */
    override fun adViewGroupUpdate(previousAdContainer: ViewGroup?, adContainer: ViewGroup?) {
        this.adContainer = adContainer
    }

    override fun acceptAd(scheduledAdItem: ScheduledAdItem) = addScheduledAdItem(scheduledAdItem)

    fun clearScheduledAds() = scheduledAdItems.clear()

    /**
     * Re-sorts only on a real change. For example, 100.0 to 120.0 triggers a sort, while a
     * repeated 120.0 does not.
     */
    private fun onDurationChanged(mediaTimelineDuration: Double) {
        if (mediaTimelineDuration != adTimeTracker.referenceTime) {
            updateDurationAndSort(mediaTimelineDuration)
        }
    }

    /**
     * Only NOT_LOADED items are requested; items in any other load state are skipped.
     */
    private fun loadAdsInRange(timeIncrement: Double, duration: Double) {
        synchronized(scheduledAdItems) {
            scheduledAdItems.forEach { item ->
                if (item.loadState == LoadState.NOT_LOADED &&
                    AdTriggers.isInPreloadWindow(item, timeIncrement, duration)
                ) {
                    adLoader.scheduleAdItem(item)
                }
            }
        }
    }
}
