/*
 * Turns changes of the player store's playhead mode into ExoPlayer seeks and public player events.
 * An init-time collector on the store's playhead-mode flow runs each new mode on the scope from
 * the scope provider until dispose cancels that scope. Seek and TimeShift modes move ExoPlayer,
 * and if their origin is public they also emit the start event and are remembered in
 * lastPlayheadMode. A later None mode emits the matching Seeked or TimeShifted event for the
 * remembered mode and then clears it. So a completion event is sent only for modes that were
 * recorded from a public origin.
 */
package com.bitmovin.player.playback2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.findWindowIndex
import com.bitmovin.player.playback.EventVisibility
import com.bitmovin.player.playback.PlaybackEvent
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceStateReducer
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayheadModeProcessor @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val sourceProvider: SourceCollection,
    private val exoPlayer: ExoPlayerApi,
) : Disposable {

    private val scope = scopeProvider.createScope()

    /**
     * Set only by public Seek or TimeShift modes and cleared on None, so non-public modes never
     * get a Seeked or TimeShifted event of their own.
     */
    private var lastPlayheadMode: PlaybackEvent? = null

    init {
        store.playbackState.playheadMode.flow.onEach { playheadMode ->
            processPlayheadModeChange(playheadMode)
        }.launchIn(scope)
    }

    /**
     * Cancelling the scope stops the collector started in init, so no mode after this call reaches
     * ExoPlayer or the event dispatcher.
     */
    override fun dispose() {
        scope.cancel()
    }

    private fun processPlayheadModeChange(playheadMode: PlaybackEvent) = when (playheadMode) {
        is PlaybackEvent.Seek -> {
            if (playheadMode.origin == EventVisibility.Public) {
                lastPlayheadMode = playheadMode
                eventEmitter.emit(playheadMode.toSeekEvent())
            }

            // The target source must have a window in ExoPlayer's current timeline; otherwise
            // error() throws IllegalStateException and no seek happens.
            val targetWindowIndex = exoPlayer.currentTimeline.findWindowIndex(playheadMode.to.sourceId)
                ?: error("No window index found for seek target ${playheadMode.to}")

            // The position is in seconds as a Double and is turned into milliseconds, so 12.5
            // becomes about 12500 ms in the target window.
            exoPlayer.seekTo(
                targetWindowIndex,
                TimeConversions.doubleSecondsToMillis(playheadMode.to.position),
            )
        }
        is PlaybackEvent.TimeShift -> {
            if (playheadMode.origin == EventVisibility.Public) {
                lastPlayheadMode = playheadMode
                eventEmitter.emit(playheadMode.toTimeShiftEvent())
            }

            // The time-shift target is resolved against the live window of the source that is
            // active now.
            val activeSourceId = store.playbackState.activeSourceId.value
            val activeSourceReducer = store.getState(SourceStateReducer::class, activeSourceId)
            // A non-live window fails this cast with ClassCastException, so time shifts are
            // handled only while the active source has live window information.
            val liveWindow = activeSourceReducer.windowInformation.value as LiveWindowInformation
            val timeShiftDelta = TimeShiftUtils.getTimeShiftDelta(
                liveWindow,
                playheadMode.to,
                sourceProvider.firstSource.config.type,
            )

            // The delta from TimeShiftUtils, in seconds, is turned into milliseconds and sought
            // within the current window.
            exoPlayer.seekToPosition(TimeConversions.doubleSecondsToMillis(timeShiftDelta))
        }
        is PlaybackEvent.None -> when (lastPlayheadMode) {
            is PlaybackEvent.Seek -> eventEmitter.emit(PlayerEvent.Seeked())
            is PlaybackEvent.TimeShift -> eventEmitter.emit(PlayerEvent.TimeShifted())
            else -> Unit
        }.also {
            // Cleared after every None, so a second None in a row emits nothing.
            lastPlayheadMode = null
        }
        else -> Unit
    }

    /**
     * Both ends are looked up in the source collection by id, so the public event carries source
     * objects as well as times in seconds.
     */
    private fun PlaybackEvent.Seek.toSeekEvent() = PlayerEvent.Seek(
        from = SeekPosition(
            source = sourceProvider.getSourceById(from.sourceId),
            time = from.position,
        ),
        to = SeekPosition(
            source = sourceProvider.getSourceById(to.sourceId),
            time = to.position,
        ),
    )

    /**
     * The time-shift values are passed on unchanged as the event's position and target.
     */
    private fun PlaybackEvent.TimeShift.toTimeShiftEvent() = PlayerEvent.TimeShift(
        position = this.from,
        target = this.to,
    )
}
