/*
 * Drives playback from the stored playback state and turns its transitions into player events.
 * Each state from the store's flow goes to processPlaybackUpdate, which compares it with the
 * previous state to choose the stall, playing and finished events and the play or pause calls.
 * While the remote connection is connecting or connected, calls and time readings go to the cast
 * services; otherwise they go to the local ones.
 */
package com.bitmovin.player.source2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.isConnectingOrConnected
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.playback.PlaybackState
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlaybackController2 @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val localTimeService: LatencySynchronizer,
    private val castTimeService: LatencySynchronizer?,
    private val localPlaybackService: PlaybackControls,
    private val castPlaybackService: PlaybackControls?,
) : Disposable {
    private val scope: CoroutineScope = scopeProvider.createScope()
    private var currentPlaybackState: PlaybackState = store.playbackState.playback.value
    /**
     * Set when a stall begins. A true value means the player was already Playing, so the return to
     * Playing emits only StallEnded and no second Playing event.
     */
    private var wasPlayingBeforeStall: Boolean = false

    /**
     * When this is true, the cast services must have been supplied, or the non-null assertions
     * below throw.
     */
    private val isCastConnected: Boolean
        get() = store.playerState.remoteConnection.value.isConnectingOrConnected

    private val currentTime: Double
        get() = if (isCastConnected) {
            castTimeService!!.currentTime
        } else {
            localTimeService.currentTime
        }

    private val activePlaybackControls: PlaybackControls
        get() = if (isCastConnected) {
            castPlaybackService!!
        } else {
            localPlaybackService
        }

    init {
        currentPlaybackState = store.playbackState.playback.value
        store.playbackState.playback.flow.onEach(::processPlaybackUpdate).launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processPlaybackUpdate(playback: PlaybackState) {
        when (playback) {
            PlaybackState.Paused -> {
                // Pausing straight out of a stall still closes the stall with StallEnded.
                if (currentPlaybackState == PlaybackState.Stalled) {
                    eventEmitter.emit(PlayerEvent.StallEnded())
                }
                activePlaybackControls.pause()
            }
            PlaybackState.Play -> activePlaybackControls.play()
            PlaybackState.Stalled -> {
                // For example, Playing → Stalled → Playing emits StallStarted and then StallEnded.
                // Paused → Stalled → Playing also emits Playing, plus CastPlaying when cast is
                // connected.
                wasPlayingBeforeStall = (currentPlaybackState == PlaybackState.Playing)
                eventEmitter.emit(PlayerEvent.StallStarted())
            }
            PlaybackState.Playing -> {
                if (currentPlaybackState == PlaybackState.Stalled) {
                    eventEmitter.emit(PlayerEvent.StallEnded())
                    if (!wasPlayingBeforeStall) {
                        eventEmitter.emit(PlayerEvent.Playing(currentTime))
                        if (isCastConnected) {
                            eventEmitter.emit(PlayerEvent.CastPlaying())
                        }
                    }
                } else {
                    eventEmitter.emit(PlayerEvent.Playing(currentTime))
                    if (isCastConnected) {
                        eventEmitter.emit(PlayerEvent.CastPlaying())
                    }
                }
            }
            PlaybackState.Finished -> {
                eventEmitter.emit(PlayerEvent.PlaybackFinished())
                if (isCastConnected) {
                    eventEmitter.emit(PlayerEvent.CastPlaybackFinished())
                }
            }
            else -> {}
        }

        // Updated only after the when, so every branch compares against the previous state. States
        // handled by else are recorded too.
        currentPlaybackState = playback
    }
}
