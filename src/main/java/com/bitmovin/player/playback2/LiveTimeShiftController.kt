/*
 * Follows the active source's live window and answers time-shift queries for it. Each time the
 * active source changes, the init block cancels the previous watcher, clears the captured live
 * edge and launches a coroutine that captures the first live window information once. The query
 * methods then read the current window from the store. When a capture exists, they advance its
 * default position by the time elapsed since the capture, minus the window offset; otherwise they
 * use the window's suggested live edge.
 */
package com.bitmovin.player.playback2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.config.Clock
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.millisToDoubleSeconds
import com.bitmovin.player.config.TimeResolver.resolveTime
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceStateReducer
import com.bitmovin.player.state.collectActiveSourceIds
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take

internal class LiveTimeShiftController @Inject constructor(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerApi,
    private val timeProvider: Clock,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
) : LiveTimeShiftSource {

    /**
     * Null until the active source's first live window arrives and reset on every source change;
     * while null, calculateLiveEdge falls back to the window's suggested live edge.
     */
    private var liveOffset: LiveEdgeCapture? = null

    private val scope = scopeProvider.createScope()

    init {
        var stateJob: Job? = null
        scope.launch {
            store.playbackState.collectActiveSourceIds {
                // Stop watching the previously active source before following the new one
                stateJob?.cancel()
                // Clearing here keeps the old source's capture from being applied to the new
                // source before its first live window arrives.
                liveOffset = null

                stateJob = scope.launch {
                    val sourceStateReducer = store.requireState(SourceStateReducer::class, it)
                    collectTimeline(sourceStateReducer)
                }
            }
        }
    }

    private suspend fun collectTimeline(sourceStateReducer: SourceStateReducer) {
        sourceStateReducer.windowInformation.flow
            .filterIsInstance<LiveWindowInformation>()
            .take(1)
            .collect {
                val capture: LiveEdgeCapture.Companion = LiveEdgeCapture.Companion
                liveOffset = capture.capture(it)
            }
    }

    private fun findLiveState(): LiveWindowInformation? {
        // Reads the window's current value rather than collecting the flow, so queries see the
        // latest window.
        val activeSourceReducer = store.requireState(SourceStateReducer::class, store.playbackState.activeSourceId.value)
        val windowInformation = activeSourceReducer.windowInformation.value
        return windowInformation as? LiveWindowInformation
    }

    private fun calculateLiveEdge(liveWindowInformation: LiveWindowInformation): Long {
        val liveOffset = liveOffset ?: return liveWindowInformation.suggestedLiveEdgeInWindow
        // Example: capture timestamp 10000, resolved now 13000, default position 5000 and window
        // offset 2000 give 5000 + 3000 - 2000 = 6000.
        val timeSinceCapture = resolveTime(timeProvider, liveWindowInformation.windowStartTime) - liveOffset.captureTimestamp
        val suggestedLiveEdge = liveOffset.defaultPositionInSession + timeSinceCapture - liveWindowInformation.getWindowOffset()
        return suggestedLiveEdge
    }

    override fun dispose() {
        // Cancelling the scope ends the source collector and every per-source job launched inside
        // it.
        scope.cancel()
    }

    override fun getMaxTimeShift(): Double {
        val liveWindowInformation = findLiveState() ?: return 0.0

        val isTimeShiftEnabled = playerConfig.playbackConfig.isTimeShiftEnabled
        if (!isTimeShiftEnabled) {
            return 0.0
        }

        // Negating the suggested edge turns -30000 ms into 30.0 seconds.
        val maxTimeShift = (-liveWindowInformation.suggestedLiveEdgeInWindow).millisToDoubleSeconds()
        val timeShiftBufferDepth = playerConfig.liveConfig.minTimeShiftBufferDepth
        if (maxTimeShift > timeShiftBufferDepth) {
            return 0.0
        }

        return maxTimeShift
    }

    override fun getLiveEdgeOffset(): Double {
        val liveWindowInformation = findLiveState() ?: return 0.0
        // The offset is measured from the playback position; both
        // values are in milliseconds.
        val liveEdgeOffset = exoPlayer.currentPosition - calculateLiveEdge(liveWindowInformation)
        return liveEdgeOffset.millisToDoubleSeconds()
    }

    override fun getPlaybackOffset(): Double {
        val liveWindowInformation = findLiveState() ?: return 0.0
        // Returns the live edge itself in seconds, using the same capture-or-suggestion choice as
        // getLiveEdgeOffset.
        val offset = calculateLiveEdge(liveWindowInformation).millisToDoubleSeconds()
        return offset
    }
}
