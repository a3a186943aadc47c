/*
 * Turns player events into moves on a metadata schedule and reports each entry that schedule fires
 * as a PlayerEvent.Metadata. It registers a companion listener with the ExoPlayer adapter and
 * subscribes to playlist, playback, seek, time-shift and time-change events, and dispose undoes
 * each of these. The schedule in use is taken from lastSource at each call. On a playlist
 * transition the outgoing schedule is unhooked and reset before the incoming one is enabled. Time
 * changes advance the schedule in coroutines on a scope owned by this handler.
 */
package com.bitmovin.player.dashmetadata

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.Schedule
import com.bitmovin.player.config.TimeConversions.secondsToMillis
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.source2.ManagedSource
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataHandler @Inject constructor(
    scopeProvider: ScopeProvider,
    store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val sourceProvider: SourceCollection,
    private val exoPlayer: ExoPlayerApi,
    private val timeService: LatencySynchronizer
) : MetadataController {
    private val listener = MetadataHandler2(
        scopeProvider,
        store,
        sourceProvider,
        eventEmitter,
        exoPlayer,
        timeService
    )
    private val scope: CoroutineScope = scopeProvider.createScope()
    /**
     * Starts true and is set true again after a transition or playback finish, while applyTime
     * clears it, so only the first Playing event after those points repositions the schedule.
     */
    private var metadataReady = true

    private fun getCurrentTrack() = sourceProvider.lastSource?.metadataSchedule

    init {
        exoPlayer.addPlayerListener(listener)
        exoPlayer.addEventListener(listener)
        // Nothing is hooked yet at construction, so there is no old schedule to detach.
        swapTracks(null, getCurrentTrack())

        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)

        eventEmitter.on(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.on(PlayerEvent.TimeShifted::class, ::onTimeShifted)
        eventEmitter.on(PlayerEvent.TimeShift::class, ::onTimeShift)
        eventEmitter.on(PlayerEvent.Seeked::class, ::onSeeked)
        eventEmitter.on(PlayerEvent.Seek::class, ::onSeek)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
    }

    override fun dispose() {
        listener.dispose()
        // Cancelling the scope also stops advanceTo coroutines still pending from onTimeChanged.
        scope.cancel()
        exoPlayer.removeEventListener(listener)
        exoPlayer.removePlayerListener(listener)

        // Function references compare equal, so these remove the handlers registered in init.
        eventEmitter.off(::onPlaylistTransition)

        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onTimeShifted)
        eventEmitter.off(::onTimeShift)
        eventEmitter.off(::onSeeked)
        eventEmitter.off(::onSeek)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onTimeChanged)
    }

    private fun onMetadataEncountered(time: Long, holder: MetadataEvent) {
        val event = PlayerEvent.Metadata(holder.metadata, holder.type)
        eventEmitter.emit(event)
    }

    private fun onPlaylistTransition(transition: PlayerEvent.PlaylistTransition) {
        // Both casts throw ClassCastException if either end of the transition is not a
        // ManagedSource.
        swapTracks(
            (transition.from as ManagedSource).metadataSchedule,
            (transition.to as ManagedSource).metadataSchedule
        )

        metadataReady = true
        listener.clearMetadataTimes()
    }

    private fun swapTracks(
        oldSchedule: Schedule<MetadataEvent>?,
        newSchedule: Schedule<MetadataEvent>?
    ) {
        // The callback is detached before the reset, so the outgoing schedule no longer reaches
        // onMetadataEncountered.
        oldSchedule?.setCallback(null)
        oldSchedule?.reset()
        newSchedule?.setCallback(::onMetadataEncountered)
        newSchedule?.enable()
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        if (!metadataReady) return
        applyTime(playing.time)
    }

    /**
     * Seeks and time shifts disable the schedule for the jump. The matching Seeked or TimeShifted
     * event re-enables it at the synchronizer's current time.
     */
    private fun onSeek(seek: PlayerEvent.Seek) = disableTrack(seek.to.time)
    private fun onTimeShift(shift: PlayerEvent.TimeShift) = disableTrack(shift.target)
    private fun onSeeked(seeked: PlayerEvent.Seeked) = applyTime(timeService.currentTime)
    private fun onTimeShifted(shifted: PlayerEvent.TimeShifted) =
        applyTime(timeService.currentTime)

    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) {
        getCurrentTrack()?.reset()
        metadataReady = true
    }

    private fun onTimeChanged(changed: PlayerEvent.TimeChanged) {
        // The schedule is captured before launch, so a coroutine that runs after a playlist
        // transition still advances the schedule it was started for.
        getCurrentTrack()?.let { track ->
            scope.launch {
                // Seconds become milliseconds, so changed.time 12.5 advances the schedule to
                // 12500.
                track.advanceTo(secondsToMillis(changed.time))
            }
        }
    }

    private fun disableTrack(time: Double) {
        getCurrentTrack()?.disable()
    }

    /**
     * A null time only re-enables the schedule. A value such as 3.2 also seeks it to 3200 ms.
     */
    private fun applyTime(time: Double?) {
        metadataReady = false
        if (time == null) {
            getCurrentTrack()?.enable()
        } else {
            getCurrentTrack()?.enable()
            getCurrentTrack()?.seekTo(secondsToMillis(time))
        }
    }
}
