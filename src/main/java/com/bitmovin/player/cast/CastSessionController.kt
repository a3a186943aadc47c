/*
 * Keeps volume and mute in step between the player's store and the active Cast session, in both
 * directions. Whenever the remote connection becomes Connected, it registers a Cast listener and
 * syncs once. After that, receiver volume changes flow into the store through syncWithSession,
 * while store volume changes are pushed to the session by processVolumeChange. Each direction
 * writes only when the two values differ, so a change echoed back from the other side stops there.
 * dispose cancels the flow collection and removes the listener.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.ConnectionState
import com.bitmovin.player.connection.Volume
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.EventBus
import com.bitmovin.player.state.SettingsAction
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CastSessionController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: EventBus,
    private val eventEmitter: PlayerEventDispatcher,
    private val castContext: CastContext,
) : Disposable {

    private val scope = scopeProvider.createScope()

    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() = syncWithSession()
    }

    init {
        // Runs on each Connected emission, so after a reconnect the listener is added to the
        // session current at that time.
        store.playerState.remoteConnection.flow
            .filter { it == ConnectionState.Connected }
            .onEach {
                CastContextKt.getCastSession(castContext)?.addCastListener(castListener)
                syncWithSession()
            }
            .launchIn(scope)

        store.playerState.remoteVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        CastContextKt.getCastSession(castContext)?.removeCastListener(castListener)
    }

    /**
     * Session mute state seen at the previous sync; it starts false, so a first sync with a muted
     * session emits Muted.
     */
    private var lastMuted: Boolean = false

    private fun syncWithSession() {
        val castSession = CastContextKt.getCastSession(castContext) ?: return
        val volume = store.playerState.remoteVolume.value

        reportVolumeChange(castSession, volume)
        updateMuteState(castSession, volume)
    }

    private fun processVolumeChange(volume: Volume) {
        val castSession = CastContextKt.getCastSession(castContext) ?: return

        if (CastVolumeKt.getVolumePercentOf(castSession) != volume.value) {
            try {
                // The store holds a percentage while the session takes a fraction, so 40 becomes
                // 0.4.
                castSession.setVolume(volume.value / 100.0)
            } catch (e: IOException) {
                // Failures to update the receiver are ignored
            }
        }
        if (castSession.isMute != volume.isMuted) {
            try {
                castSession.setMute(volume.isMuted)
            } catch (e: IOException) {
                // Failures to update the receiver are ignored
            }
        }
    }

    private fun reportVolumeChange(castSession: CastSession, volume: Volume) {
        if (volume.value != CastVolumeKt.getVolumePercentOf(castSession)) {
            store.dispatch(SettingsAction.SetRemoteVolume(CastVolumeKt.getVolumePercentOf(castSession)))
        }
    }

    private fun updateMuteState(castSession: CastSession, volume: Volume) {
        val wasMuted = lastMuted

        lastMuted = castSession.isMute
        // A mute action is dispatched only when the store's flag differs from the session's.
        if (volume.isMuted != castSession.isMute) {
            if (castSession.isMute) {
                store.dispatch(SettingsAction.ReleaseSettings.instance)
            } else {
                store.dispatch(SettingsAction.MuteSettings.instance)
            }
        }

        when {
            // Muted and Unmuted follow the session's own transitions since the last sync, whatever
            // the store's flag says.
            lastMuted && !wasMuted -> eventEmitter.emit(PlayerEvent.Muted())
            !lastMuted && wasMuted -> eventEmitter.emit(PlayerEvent.Unmuted())
        }
    }
}
