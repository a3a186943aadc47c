/*
 * Mirrors the stored local volume into the ExoPlayer and turns mute transitions into player
 * events. Once constructed, a coroutine in its own scope passes each emitted volume to
 * processVolumeChange, which sets the player gain and compares the value with the last one seen.
 * dispose cancels that scope and stops the updates.
 */
package com.bitmovin.player.source2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.Volume
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.state.EventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AnalyticsCollector2 @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: EventBus,
    private val eventEmitter: PlayerEventDispatcher,
    private val exoPlayer: ExoPlayerApi,
) : Disposable {
    /**
     * Last volume processed. It is null until the first emission, so the first value only sets the
     * gain and never emits Muted or Unmuted.
     */
    private var previousVolume: Volume? = null
    private val scope: CoroutineScope = scopeProvider.createScope()

    init {
        store.playerState.localVolume.flow.onEach(::processVolumeChange).launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processVolumeChange(volume: Volume) {
        when (volume.isMuted) {
            true -> {
                exoPlayer.setVolume(0f)
                if (previousVolume?.isMuted == false) {
                    val muted = PlayerEvent.Muted()
                    eventEmitter.emit(muted)
                }
            }
            false -> {
                // Scales the 0–100 volume to the player's 0–1 gain. For example, 50 becomes 0.5f.
                exoPlayer.setVolume(volume.value.toFloat() / 100.0f)
                if (previousVolume?.isMuted == true) {
                    val unmuted = PlayerEvent.Unmuted()
                    eventEmitter.emit(unmuted)
                }
            }
        }
        previousVolume = volume
    }
}
