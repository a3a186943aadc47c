/*
 * Emits TimeChanged events from the playback position whenever it has moved at least a configured
 * interval from the last emitted time. Init launches two coroutines on one scope: one emits when a
 * playback event ends, the other waits for Playing, runs a polling loop, cancels that loop once
 * playback stops being Playing and then waits again. Both paths share lastTime through
 * emitTimeChangedIfNeeded.
 */
package com.bitmovin.player.playback2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.playback.PlaybackEvent
import com.bitmovin.player.playback.PlaybackState
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimeChangedEmitter @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    playerConfig: PlayerConfig,
    private val eventEmitter: PlayerEventDispatcher,
    private val playbackTimeService: PlaybackPositionSource,
) : Disposable {

    private val scope = scopeProvider.createScope()

    private val timeChangedInterval: Double =
        LatencyClampKt.clampLatency(playerConfig.tweaksConfig.timeChangedInterval)

    private var playJob: Job? = null
    /**
     * Starts at 0.0, so the first event needs the time to be at least one interval away from zero.
     */
    private var lastTime = 0.0
    /**
     * Previous playhead mode, kept so that only a change into None triggers an emission, not
     * repeated None values.
     */
    private var state: PlaybackEvent = PlaybackEvent.None.INSTANCE

    init {
        scope.launch {
            collectState()
        }

        scope.launch {
            startOnPlay()
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    // Emits a time update as soon as a playback event has ended.
    private suspend fun collectState() {
        store.playbackState.playheadMode.flow.collect {
            if (it == PlaybackEvent.None.INSTANCE && state != PlaybackEvent.None.INSTANCE) {
                emitTimeChangedIfNeeded()
            }
            state = it
        }
    }

    private suspend fun startOnPlay() {
        store.playbackState.playback.flow.first { it == PlaybackState.Playing }

        playJob = scope.launch {
            // The loop checks its own coroutine's scope, so cancelling playJob alone ends it while
            // the outer scope stays active.
            runTimeLoop(this)
        }

        scope.launch {
            restartOnSourceChange()
        }
    }

    private suspend fun restartOnSourceChange() {
        // Any state other than Playing ends the current loop; a fresh startOnPlay then waits for
        // the next Playing.
        store.playbackState.playback.flow.first { it != PlaybackState.Playing }
        playJob?.cancel()
        scope.launch {
            startOnPlay()
        }
    }

    // Polls the playback time every 25 ms while no playback event is in progress.
    private suspend fun runTimeLoop(scope: CoroutineScope) {
        while (scope.isActive) {
            if (store.playbackState.playheadMode.value == PlaybackEvent.None.INSTANCE) {
                emitTimeChangedIfNeeded()
            }
            delay(25)
        }
    }

    private fun emitTimeChangedIfNeeded() {
        val currentTime = playbackTimeService.getCurrentTime()
        // With an interval of 0.5 and lastTime 10.0, a time of 10.3 emits nothing; 10.6 emits and
        // becomes the new lastTime; a backwards seek to 4.0 also emits.
        if (abs(currentTime - lastTime) >= timeChangedInterval) {
            lastTime = currentTime
            eventEmitter.emit(PlayerEvent.TimeChanged(currentTime))
        }
    }
}
