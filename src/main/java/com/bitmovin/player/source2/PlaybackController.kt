/*
 * Controls playback of the active source. It turns play, pause, seek, time-shift and speed calls
 * into ExoPlayer settings or into seek actions dispatched to the player store, and it reports
 * source and DRM errors, dropped frames and video size as player events. Listeners are registered
 * in init and removed in dispose, which also cancels the coroutine scope; the error and DVR
 * handlers check the disposed flag. A coroutine follows the active source id and, once that
 * source's window information appears, makes a one-time seek to the configured start offset or to
 * the suggested live edge.
 */
package com.bitmovin.player.source2

import android.media.MediaCodec
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.toDoubleSeconds
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.error.rootCause
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.playback.EventVisibility
import com.bitmovin.player.playback.PlaybackState
import com.bitmovin.player.playback.PlayheadPosition
import com.bitmovin.player.playback.isActiveState
import com.bitmovin.player.playback.PlaybackEvent
import com.bitmovin.player.playback.PlaybackEvent.Seek
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.playback2.LiveWindowInformation
import com.bitmovin.player.playback2.PlaybackPositionSource
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceStateReducer
import com.bitmovin.player.state.PlayerAction.SetPlayheadMode
import com.bitmovin.player.state.collectActiveSourceIds
import com.bitmovin.player.state.PlayerActionsKt
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoSize
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PlaybackController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val configService: PlayerEnvironment,
    private val deficiencyService: DeficiencyReporting,
    private val timeService: LatencySynchronizer,
    private val exoPlayer: ExoPlayerApi,
    private val sourceProvider: SourceCollection,
    private val playbackTimeService: PlaybackPositionSource,
    private val timeShiftService: PlaybackController3
) : PlaybackControls {

    /**
     * Hosts the coroutines that follow the active source; dispose cancels it, which stops every
     * job launched from it.
     */
    private val scope = scopeProvider.createScope()

    /**
     * The number of video frames dropped, as reported by
     * [AnalyticsListener.onDroppedVideoFrames].
     */
    var droppedVideoFrames = 0
        /**
         * Only the analytics callback adds to it, and resetState sets it back to 0.
         */
        private set

    /**
     * Whether the DVR window was exceeded, so that playback
     * returns to live on the next play command.
     */
    private var dvrWindowExceeded = false

    /**
     * Applied through Exo only while [pitch] is 0.
     */
    private var userPlaybackSpeed = 1.0f

    override fun getPlaybackSpeed(): Float = userPlaybackSpeed

    override fun setPlaybackSpeed(value: Float) {
        // Zero and negative speeds are ignored, so the stored user speed is always positive.
        if (value <= 0) return

        userPlaybackSpeed = value

        // The value is always stored, but a nonzero internal speed takes priority. For example, a
        // user speed of 2.0 set while pitch is 0.5 stays stored, and the internal setter applies
        // it later when pitch returns to 0.
        if (pitch == 0F) {
            exoPlayer.setPlaybackParameters(PlaybackParameters(value, exoPlayer.playbackParameters.pitch))
        }
    }

    /**
     * Speed applied through Exo instead of [playbackSpeed] while it is not 0.
     */
    private var pitch: Float = 0F

    /**
     * Whether the initial start offset or live edge seek was handled.
     */
    private var initialSeekDone = false

    private var disposed = false

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Errors that arrive after dispose are dropped.
            if (disposed) return
            // Only source and renderer exceptions are reported; every other type, and any error
            // that is not an ExoPlaybackException, falls through with no effect.
            when ((error as? ExoPlaybackException)?.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val exoPlaybackException = error as ExoPlaybackException
                    val cause = exoPlaybackException.rootCause()
                    deficiencyService.reportError(
                        SourceErrorCode.General,
                        exoPlaybackException.sourceException,
                        cause.message.orEmpty()
                    )
                }

                ExoPlaybackException.TYPE_RENDERER -> {
                    // Renderer failures whose root cause is not a CryptoException return here
                    // without being reported.
                    val cryptoException = (error as ExoPlaybackException).rendererException.rootCause() as? MediaCodec.CryptoException ?: return
                    val code = if (cryptoException.errorCode == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                        SourceErrorCode.DrmKeyExpired
                    } else {
                        SourceErrorCode.DrmGeneral
                    }

                    deficiencyService.reportError(code, cryptoException, cryptoException.message.orEmpty())
                }
            }
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            droppedVideoFrames += droppedFrames
            eventEmitter.emit(PlayerEvent.DroppedVideoFrames(droppedFrames, elapsedMs.toDoubleSeconds()))
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            // A height of 0 yields 1.0 instead of dividing by zero. Otherwise, 1920x1080 with a
            // pixel ratio of 1.0 gives 1920 / 1080 ≈ 1.78.
            val pixelAspectRatio = if (videoSize.height == 0) {
                1.0f
            } else {
                (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height
            }

            eventEmitter.emit(
                PlayerEvent.VideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    pixelAspectRatio
                )
            )
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            eventEmitter.emit(PlayerEvent.RenderFirstFrame())
        }
    }

    init {
        // Registered before the listeners so that DVR overflow can switch playback back to live.
        eventEmitter.on(PlayerEvent.DvrWindowExceeded::class, ::onDvrWindowExceeded)

        resetState()

        exoPlayer.addPlayerListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)

        scope.launch {
            var job: Job? = null
            // Each new active source id cancels the job watching the previous source, so window
            // updates from an old source cannot trigger a seek.
            store.playbackState.collectActiveSourceIds { sourceId ->
                job?.cancel()
                job = scope.launch {
                    val sourceState = store.requireState(SourceStateReducer::class, sourceId)
                    // Null values are skipped, and every non-null window update calls
                    // seekToLiveEdge. The initialSeekDone flag makes all but the first effective
                    // call a no-op.
                    sourceState.windowInformation.asFlow().filterNotNull().collect {
                        seekToLiveEdge(
                            playerState == PlaybackState.Initial || playerState == PlaybackState.Paused
                        )
                    }
                }
            }
        }
    }

    private val playerState: PlaybackState
        get() = store.playbackState.playback.value

    private val currentSourceId: String
        get() = store.playbackState.activeSourceId.value

    /**
     * Called once in init; it clears counters and flags so that the initial seek can happen.
     */
    private fun resetState() {
        droppedVideoFrames = 0
        dvrWindowExceeded = false
        initialSeekDone = false
    }

    private fun seekToStartOffset(): Boolean {
        // Returns false when there is no last source, no options or no start offset, which lets
        // the caller fall back to the live-edge seek.
        val options = sourceProvider.lastSource?.config?.options ?: return false
        val startOffset = options.startOffset ?: return false
        val reference = options.startOffsetTimelineReference
            ?: if (isLive()) TimelineReferencePoint.End else TimelineReferencePoint.Start

        when (reference) {
            TimelineReferencePoint.Start -> {
                // Negative offsets are clamped to 0 when measured from the start.
                val absoluteOffset = max(startOffset, 0.0)
                if (isLive()) {
                    // Live targets are relative offsets capped at 0. For example, an offset of 10
                    // with a maxTimeShift of -60 gives min(-50, 0) = -50.
                    seekWithAccuracy(min(absoluteOffset + timeService.maxTimeShift, 0.0), isExactSeek = false)
                } else if (absoluteOffset > 0.0) {
                    // A VOD offset beyond the duration is clamped to the duration, and an offset
                    // of 0 returns false so that no seek is dispatched.
                    seekWithAccuracyAsync(min(absoluteOffset, timeService.duration), false)
                } else return false
            }

            TimelineReferencePoint.End -> {
                // Positive offsets from the end become 0. For VOD, duration 100 and offset -20
                // give 80.
                val negativeOffset = min(startOffset, 0.0)
                if (isLive()) {
                    seekWithAccuracy(negativeOffset, isExactSeek = false)
                } else {
                    seekWithAccuracyAsync(timeService.duration + negativeOffset, false)
                }
            }

            else -> Unit
        }

        return true
    }

    /**
     * Seeks to the start offset or to the live edge once, as soon as
     * window information of the current source is available.
     */
    private fun seekToLiveEdge(forced: Boolean) {
        // When forced is true for a live source, it returns before initialSeekDone is set, so a
        // later call can still do the seek.
        if ((forced && isLive()) || initialSeekDone) {
            return
        }

        val windowInfo = store.requireState(SourceStateReducer::class, currentSourceId).windowInformation.value ?: return

        // Set before the playhead-mode check, so the initial seek is given up for good if a seek
        // is already in progress.
        initialSeekDone = true

        if (store.playbackState.playheadMode.value != PlaybackEvent.None.INSTANCE) {
            // Only seek while the playhead is in normal playback.
            return
        }

        if (seekToStartOffset()) {
            return
        }

        when (windowInfo) {
            is LiveWindowInformation -> {
                // Gives the start position relative to the suggested live edge in seconds. For
                // example, a start position 10 s behind that edge gives -10, and min caps the
                // result at 0 so it never goes past the edge.
                val offset = windowInfo.run {
                    (startPositionInWindow - suggestedLiveEdgeInWindow).toDoubleSeconds()
                }

                seekWithAccuracy(
                    time = min(offset, 0.0),
                    isExactSeek = false
                )
            }
        }
    }

    /**
     * When called, playback will return to live.
     */
    private fun returnToLive() {
        dvrWindowExceeded = false
        // A time shift of 0 goes through seekWithAccuracy, which also clears the flag.
        timeShift(0.0)
    }

    // region EVENT HANDLER

    /**
     * In case we reach a point where the stream advances and we are not
     * in a position where the old content is available anymore
     *
     * we signal that we exceeded the DVR window
     * so that we can automatically jump to live when the next
     * play command is being sent.
     */
    private fun onDvrWindowExceeded(dvrWindowExceeded: PlayerEvent.DvrWindowExceeded) {
        if (disposed) return

        this.dvrWindowExceeded = true
        // Only while playback is active does it jump at once; otherwise play performs the jump
        // later.
        if (playerState.isActiveState) returnToLive()
    }
    // endregion

    private fun dispatchSeek(to: ManagedSource, position: Double, emitEvent: Boolean) = store.dispatch(
        SetPlayheadMode(
            Seek(
                PlayheadPosition(currentSourceId, playbackTimeService.currentTime),
                PlayheadPosition(to.id, position.coerceAtLeast(0.0)),
                when (emitEvent) {
                    true -> EventVisibility.Public
                    false -> EventVisibility.Internal
                }
            )
        )
    )

    override fun dispose() {
        scope.cancel()
        eventEmitter.off(::onDvrWindowExceeded)

        exoPlayer.removePlayerListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
        // Set last; the DVR and error handlers return early once it is true.
        disposed = true
    }

    override fun isLive(): Boolean =
        store.requireState(SourceStateReducer::class, currentSourceId).windowInformation.value is LiveWindowInformation

    override fun getCurrentIndex(): Int = droppedVideoFrames

    override fun release() {
        // With ReplayMode.LastSource, replay starts at position 0 of the last source; otherwise it
        // starts at the first. sources must not be empty, or first or last throws.
        val index = when (configService.playlistOptions.replayMode) {
            ReplayMode.LastSource -> sourceProvider.sources.last()
            else -> sourceProvider.sources.first()
        }

        dispatchSeek(index, 0.0, false)
        // Playback starts from the time the position source reports after the seek action has been
        // dispatched.
        PlayerActionsKt.play(store, eventEmitter, playbackTimeService.currentTime)
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun play() {
        if (isLive()) {
            // Unforced, so an initial seek still pending for a live stream happens before playback
            // resumes.
            seekToLiveEdge(forced = false)
        }

        exoPlayer.playWhenReady = true
        // Runs after playWhenReady is set, so a stream that overflowed its DVR window resumes at
        // live with an exact time shift of 0.
        if (dvrWindowExceeded) returnToLive()
    }

    override fun seek(time: Double) {
        // Seeks made after playback finished emit no public seek event.
        seekWithAccuracyAsync(time, playerState != PlaybackState.Finished)
    }

    override fun timeShift(offset: Double) {
        seekWithAccuracy(offset, isExactSeek = true)
    }

    override fun seekWithAccuracy(time: Double, isExactSeek: Boolean) {
        timeShiftService.seekTo(time, isExactSeek)
        // Any explicit live seek means the DVR overflow no longer needs handling on play.
        dvrWindowExceeded = false
    }

    override fun seekWithAccuracyAsync(time: Double, emitEvent: Boolean) {
        // Live sources ignore store-based seeks; they must use seekWithAccuracy or timeShift.
        if (isLive()) return
        dispatchSeek(sourceProvider.getSourceById(currentSourceId), time, emitEvent)
    }

    override fun selectSource(to: ManagedSource, position: Double) {
        dispatchSeek(to, position, playerState != PlaybackState.Finished)
    }

    override fun setPlaybackSpeedInternal(speed: Float) {
        // A negative value is ignored; 0 hands control back to the user speed.
        if (speed < 0) return

        pitch = speed

        // Apply playback speed through Exo when pitch is 0.
        if (speed == 0F) {
            // Exo's current pitch is kept in both branches. For example, with a user speed of 1.5,
            // an internal speed of 0.5 plays at 0.5, and a later 0 restores 1.5.
            exoPlayer.setPlaybackParameters(PlaybackParameters(userPlaybackSpeed, exoPlayer.playbackParameters.pitch))
        } else {
            exoPlayer.setPlaybackParameters(PlaybackParameters(pitch, exoPlayer.playbackParameters.pitch))
        }
    }

    override fun seekWithMode(mode: SeekMode?) {
        // A null mode defaults to exact seeking.
        val seekParameters = when (mode ?: SeekMode.Exact) {
            SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }
        exoPlayer.setSeekParameters(seekParameters)
    }

}
