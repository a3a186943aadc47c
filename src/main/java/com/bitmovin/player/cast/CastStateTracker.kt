/*
 * Follows the Cast receiver's playback state, folds it into an immutable PlayerState, and
 * republishes it as private cast events. On a public CastStarted event, it attaches a status
 * callback and a progress listener that fires every 500 ms to the session's remote media client.
 * It also gives that client to the CastMediaClientHandler. Status updates emit the available audio
 * and subtitle tracks, then a PlayerState that includes the active tracks. Progress updates emit a
 * PlayerState that carries the position. CastStopped and resetState replace the state with a fresh
 * one, and dispose detaches the listeners and turns every callback into a no-op.
 */
package com.bitmovin.player.cast

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.events.TypedEventEmitter
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import javax.inject.Inject
import com.bitmovin.player.cast.CastContextKt.getRemoteMediaClient

internal class CastStateTracker @Inject constructor(
    val castContext: CastContext,
    val playlistStateAggregator: CastMediaClientHandler,
    val eventEmitter: PlayerEventEmitter<Event, PrivateCastEvent>,
    private val publicEventEmitter: PlayerEventDispatcher,
    private val mainHandler: Handler
) : TypedEventEmitter<PrivateCastEvent> by eventEmitter, Disposable {

    /**
     * The state is always replaced as a whole inside a synchronized block and never mutated in
     * place. Callers such as the remote controller read it to decide on live and playing
     * behaviour.
     */
    var playerState: PlayerState = PlayerState()
        private set

    private var isDisposed = false

    init {
        // The cast lifecycle listeners are registered as soon as the tracker is constructed and
        // stay registered until dispose.
        publicEventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)

        publicEventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)

        // Register the listeners on the remote media client of the current session, if there is one.
        TimeUtils.runOnHandler(mainHandler) {
            castContext.sessionManager.currentCastSession?.remoteMediaClient
                ?.apply {
                    // The progress listener is asked for updates every 500 ms.
                    addProgressListener(progressListener, 500)
                    registerCallback(callback)
                }
        }
    }

    fun resetState() {
        // Clears the playlist aggregator together with the player state, so the two are reset as a
        // pair.
        synchronized(playerState) {
            playerState = PlayerState()
            playlistStateAggregator.reset()
        }
    }

    override fun dispose() {
        isDisposed = true

        // Unregisters by the same function references that were used in init.
        publicEventEmitter.off(::onCastStarted)
        publicEventEmitter.off(::onCastStopped)

        // Detach the listeners from the remote media client of the current session.
        TimeUtils.runOnHandler(mainHandler) {
            castContext.sessionManager.currentCastSession?.remoteMediaClient?.let {
                it.removeProgressListener(progressListener)
                it.unregisterCallback(callback)
            }
        }
    }

    /**
     * Builds the next state from the previous state, the client's current media status and the
     * optional values. The progress callback passes only progress; the status callback passes only
     * the tracks.
     */
    fun updateState(
        remoteMediaClient: RemoteMediaClient,
        progress: Double? = null,
        subtitleTrack: SubtitleTrack? = null,
        audioTrack: AudioTrack? = null
    ) {
        synchronized(playerState) {
            playerState = createPlayerState(playerState, remoteMediaClient.mediaStatus, subtitleTrack, audioTrack, progress)
        }
    }

    // region player event callbacks

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (isDisposed) {
            return
        }

        val client = getRemoteMediaClient(castContext)

        // Re-attach the listeners to the remote media client of the started session.
        client?.run {
            // Removing the listeners before adding them stops a repeated CastStarted from
            // registering the same listener twice on one client.
            removeProgressListener(progressListener)
            unregisterCallback(callback)
            addProgressListener(progressListener, 500)
            registerCallback(callback)

            playlistStateAggregator.setMediaClient(this)
        }

        // When there is no client, only a debug message is logged and no listener is attached.
        if (client == null) {
            Log.d("BitmovinCastSetup", "Could not attach listeners")
        }
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        // Only the state and the aggregator are reset; the listeners stay attached to the client.
        resetState()
    }

    private val callback: RemoteMediaClient.Callback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            if (isDisposed) {
                return
            }

            val remoteMediaClient = getRemoteMediaClient(castContext)

            // The aggregator is updated even when the client is null, before the early return.
            playlistStateAggregator.setMediaClient(remoteMediaClient)

            if (remoteMediaClient == null) {
                return
            }

            // Emit the available tracks, then the updated [PlayerState] including the active tracks.

            val availableAudioTracks = remoteMediaClient.getAudioTracks()
            // The available tracks are emitted first, so listeners already know them when the
            // PlayerState with the active tracks follows.
            eventEmitter.emitPrivate(PrivateCastEvent.GetAvailableAudio(availableAudioTracks.toTypedArray()))

            val availableSubtitles = remoteMediaClient.getSubtitleTracks()
            eventEmitter.emitPrivate(PrivateCastEvent.GetAvailableSubtitles(availableSubtitles.toTypedArray()))

            updateState(
                remoteMediaClient,
                subtitleTrack = CastMediaStatusKt.findActiveSubtitleTrack(remoteMediaClient.mediaStatus, availableSubtitles),
                audioTrack = CastMediaStatusKt.findActiveAudioTrack(remoteMediaClient.mediaStatus, availableAudioTracks),
            )

            eventEmitter.emitPrivate(PrivateCastEvent.PlayerState(playerState))
        }

        override fun onQueueStatusUpdated() {
            if (isDisposed) {
                return
            }

            val remoteMediaClient = getRemoteMediaClient(castContext)
            // Queue changes only refresh the aggregator's client and emit no PlayerState.
            playlistStateAggregator.setMediaClient(remoteMediaClient)
        }
    }

    /**
     * Receives the position in milliseconds and ignores the duration. The position is stored in
     * seconds as the state's progress.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { currentPositionMillis, _ ->
        if (isDisposed) {
            return@ProgressListener
        }

        val remoteMediaClient = getRemoteMediaClient(castContext)
        // The tracks are left at their null defaults here; only the progress changes on this path.
        if (remoteMediaClient != null) {
            updateState(
                remoteMediaClient,
                TimeConversions.millisToDoubleSeconds(currentPositionMillis)
            )

            eventEmitter.emitPrivate(PrivateCastEvent.PlayerState(playerState))
        }
    }

    // endregion
}
