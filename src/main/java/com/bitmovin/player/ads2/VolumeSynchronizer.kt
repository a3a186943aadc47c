/*
 * Mirrors the player's local volume onto the ad player for as long as this object lives. On
 * construction it collects the volume flow in its own scope, and each emitted value sets the ad
 * volume and then mutes or unmutes. dispose cancels that scope, which stops the mirroring.
 */
package com.bitmovin.player.ads2

import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.Volume
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VolumeSynchronizer @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val advertisingService: AdPlayer,
) : Disposable {

    private val scope = scopeProvider.createScope()

    init {
        store.playerState.localVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processVolumeChange(volume: Volume) {
        if (volume.isMuted) {
            advertisingService.setVolume(volume.value)
            advertisingService.mute()
        } else {
            advertisingService.setVolume(volume.value)
            advertisingService.unmute()
        }
    }
}
