/*
 * Connects ExoPlayer timeline callbacks and media source lifecycle callbacks for one source to the
 * source lifecycle listener, buffer refresher, track listener and store. A player listener calls
 * onPrepared at most once, when this source's window first appears as a non-placeholder. Each new
 * media period reports its track groups, and only the first one sets the active period id in the
 * store. The released, sourceReady and trackInfoReported flags gate these paths.
 */
package com.bitmovin.player.source

import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.findWindow
import com.bitmovin.player.exoadapter.requireWindow
import com.bitmovin.player.buffer.BufferRefresher
import com.bitmovin.player.quality.TrackChangeListener
import com.bitmovin.player.source2.SourceLifecycleListener
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceStore

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MediaSourceStateAggregator @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val exoPlayer: ExoPlayerApi,
    private val sourceStateListener: SourceLifecycleListener,
    private val qualityTranslator: TrackChangeListener,
    private val bufferUpdateService: BufferRefresher,
) : SourceEventListener {
    private val scope = scopeProvider.createScope("MediaSourceStateAggregator")
    /**
     * None of these flags is cleared again in this class, so once released stays true, no further
     * readiness or track reports happen.
     */
    private var released = false
    private var sourceReady = false
    private var trackInfoReported = false
    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // After readiness or release the listener returns early, which keeps onPrepared from
            // being launched a second time.
            if (sourceReady || released) return
            timeline.findWindow(sourceId)?.let {
                // A missing window for sourceId, or a placeholder window, leaves sourceReady
                // false, so the next timeline change is checked again.
                sourceReady = !it.isPlaceholder
                if (sourceReady) scope.launch { sourceStateListener.onPrepared() }
            }
        }
    }

    init {
        exoPlayer.addPlayerListener(playerListener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
        scope.cancel()
    }

    override fun onSourcesIdle() {
        scope.launch {
            bufferUpdateService.refresh()
        }
    }

    override fun onSourceReleased(mediaSource: MediaSource) {
        // Setting this flag stops a reportTracks call that runs after release from dispatching
        // SetActivePeriodId.
        trackInfoReported = true
        released = true
        sourceReady = false
        scope.launch {
            sourceStateListener.onReleased()
        }
    }

    override fun onSourceTimelineChanged(mediaSource: MediaSource, timeline: Timeline) {
    }

    override fun onSourceCreated(mediaSource: MediaSource) {
        scope.launch {
            sourceStateListener.reset()
        }
    }

    override fun onMediaPeriodCreated(initialPeriodUid: Any, mediaPeriod: MediaPeriod) {
        if (released) return
        scope.launch {
            // currentTimeline is read inside the coroutine, so it is the timeline at the moment
            // the launched block runs.
            reportTracks(
                initialPeriodUid,
                mediaPeriod.trackGroups,
                exoPlayer.currentTimeline,
            )
        }
    }

    private fun reportTracks(
        initialPeriodUid: Any,
        trackGroups: TrackGroupArray,
        timeline: Timeline,
    ) {
        val sourceWindow = timeline.requireWindow(sourceId)
        // If no period matches initialPeriodUid in this source's window, neither the track
        // listener nor the store is updated.
        val period = PeriodFinder.findPeriod(timeline, initialPeriodUid, sourceWindow) ?: return
        qualityTranslator.onTrackGroupsChanged(period, trackGroups, timeline)

        // Only the first reported period sets the active period id; later periods update tracks
        // only.
        if (!trackInfoReported) {
            trackInfoReported = true
            store.dispatch(SourceAction.SetActivePeriodId(sourceId, period.playlist))
        }
    }
}
