/*
 * Keeps live playback near a target distance behind the live edge by adjusting playback speed and,
 * as a last resort, seeking. Player events drive two coroutine loops on one scope. While playing,
 * the sync loop runs every 25 ms and compares the current latency with the target. While paused or
 * stalled, the rate loop runs every 100 ms and moves the target along with the live edge. Both
 * loops share the adjusted target latency and the seeking flag. addEventListener must supply the
 * playback controls before any event handler or loop runs.
 */
package com.bitmovin.player.playback2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.buffer.BufferSufficiency
import com.bitmovin.player.config.Clock
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.getWindowAt
import com.bitmovin.player.playback.isActiveState
import com.bitmovin.player.source2.PlaybackControls
import com.bitmovin.player.source2.PlayerEnvironment
import com.bitmovin.player.state.PlayerStore
import com.google.android.exoplayer2.C
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Manages the playback rate and position to keep the player within a target distance from the live edge.
 */
internal class LowLatencySynchronizer @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val configService: PlayerEnvironment,
    private val playbackTimeService: PlaybackPositionSource,
    private val bufferGuard: BufferSufficiency,
    private val exoPlayer: ExoPlayerApi,
    private val timeProvider: Clock,
    private val liveEdgeProvider: LiveTimeShiftSource,
) : LatencySynchronizer {

    /**
     * lateinit: accessing it before addEventListener throws UninitializedPropertyAccessException,
     * so every handler depends on that call coming first.
     */
    private lateinit var playbackService: PlaybackControls
    /**
     * Job for the 25 ms sync loop; it is cancelled on pause and replaced on each restart.
     */
    private var syncJob: Job? = null
    /**
     * Job for the 100 ms rate loop; it is cancelled on play, after a stall ends, or when it exits
     * itself after the DVR window is exceeded.
     */
    private var rateJob: Job? = null
    private val scope: CoroutineScope = scopeProvider.createScope()
    private var lowLatencyConfig: LowLatencyConfig? = null
    /**
     * Set just before this class seeks, so that the next TimeShift event is not treated as a new
     * target override.
     */
    private var seeking = false
    /**
     * Handlers can still be called after dispose, so each one checks this flag first.
     */
    private var disposed = false

    // Overrides the configured target latency while non-negative; -1.0 means no override.
    private var adjustedTargetLatency = -1.0

    // Time of the last advanceTargetLatency tick.
    private var lastUpdateTime = -1L

    /**
     * Playing hands control from the rate loop to the sync loop.
     */
    private val playHandler: (PlayerEvent.Play) -> Unit = {
        if (!disposed) {
            rateJob?.cancel()
            if (playbackService.isLive) {
                startSyncLoop()
            }
        }
    }

    /**
     * Pausing stops speed and seek corrections and lets the rate loop track how far playback falls
     * behind.
     */
    private val pausedHandler: (PlayerEvent.Paused) -> Unit = {
        if (!disposed) {
            syncJob?.cancel()
            if (playbackService.isLive) {
                startRateLoop()
            }
        }
    }

    /**
     * The sync loop keeps running during a stall; the rate loop is added alongside it.
     */
    private val stallStartedHandler: (PlayerEvent.StallStarted) -> Unit = {
        if (!disposed) {
            if (playbackService.isLive) {
                startRateLoop()
            }
        }
    }

    /**
     * The rate loop stops only if playback is active again after the stall.
     */
    private val stallEndedHandler: (PlayerEvent.StallEnded) -> Unit = {
        if (!disposed) {
            if (playbackService.isLive && isPlaying) {
                rateJob?.cancel()
            }
        }
    }

    private val timeShiftHandler: (PlayerEvent.TimeShift) -> Unit = {
        if (!disposed) {
            startRateLoop()
            // A time shift started by this class's own seek leaves the override unchanged; any
            // other time shift makes its depth the new target.
            if (seeking) {
                seeking = false
            } else {
                // we invert this as the time shift is a negative value
                setAdjustedTargetLatency(-it.target)
            }
        }
    }

    /**
     * A new playlist item re-reads the config, which discards values set earlier through the
     * setters.
     */
    private val playlistTransitionHandler: (PlayerEvent.PlaylistTransition) -> Unit = {
        if (!disposed) {
            updateLowLatencyConfig()
        }
    }

    init {
        updateLowLatencyConfig()
        eventEmitter.on(PlayerEvent.Play::class, playHandler)
        eventEmitter.on(PlayerEvent.Paused::class, pausedHandler)
        eventEmitter.on(PlayerEvent.StallStarted::class, stallStartedHandler)
        eventEmitter.on(PlayerEvent.StallEnded::class, stallEndedHandler)
        eventEmitter.on(PlayerEvent.TimeShift::class, timeShiftHandler)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, playlistTransitionHandler)
    }

    private val isWithinDvrWindow: Boolean
        get() {
            // The end of the DVR window is taken from the default position of timeline window 0;
            // with no window, playback counts as inside.
            val dvrWindowEndSeconds =
                exoPlayer.currentTimeline.getWindowAt(0)?.let {
                    TimeConversions.millisToDoubleSeconds(it.defaultPositionMs)
                }
            if (dvrWindowEndSeconds != null) {
                val retryDelaySeconds = configService.retryDelaySeconds
                val bufferedEnd = TimeConversions.millisToDoubleSeconds(exoPlayer.bufferedPosition)
                // Example: a default position of 120 s and a maxTimeShift of -60 give 60; a
                // buffered end of 58 s plus a 2 s retry delay reaches 60, so the result is
                // outside.
                if (bufferedEnd + retryDelaySeconds >= dvrWindowEndSeconds + maxTimeShift) {
                    return false
                }
            }

            return true
        }

    private fun updateLowLatencyConfig() {
        lowLatencyConfig = createLowLatencyConfig()
    }

    private fun startSyncLoop() {
        syncJob?.cancel()
        syncJob = scope.launch {
            // When the job is cancelled, delay throws, so the loop ends promptly.
            while (isActive) {
                if (playbackService.isLive) {
                    advanceTargetLatency()
                    syncLatency()
                    checkDvrWindow()
                }
                delay(25)
            }
        }
    }

    private fun startRateLoop() {
        rateJob?.cancel()
        rateJob = scope.launch {
            while (isActive) {
                // While not playing, follow the current live edge offset.
                if (!isPlaying) {
                    // While stopped, the live edge keeps moving, so the target follows the growing
                    // offset and playback resumes at that depth instead of catching up.
                    setAdjustedTargetLatency(-liveEdgeProvider.liveEdgeOffset)
                }
                // Once the DVR window is exceeded, the override is cleared and only this loop's
                // own job is cancelled.
                if (checkDvrWindow()) {
                    setAdjustedTargetLatency(0.0)
                    cancel()
                }

                delay(100)
            }
        }
    }

    private fun setAdjustedTargetLatency(latency: Double) {
        // 0.0 is stored as -1.0, meaning no adjustment.
        adjustedTargetLatency = if (latency.compareTo(0.0) == 0) -1.0 else latency
    }

    // Shifts the adjusted target latency by the time gained or lost through a playback speed other than 1.0.
    private fun advanceTargetLatency() {
        val currentTime = timeProvider.currentTime
        val delta = currentTime - lastUpdateTime
        lastUpdateTime = currentTime
        // Gaps longer than 75 ms (three sync ticks) are skipped, including the first tick after
        // lastUpdateTime starts at -1 or after a pause.
        if (delta > 75L) {
            return
        }
        val playbackSpeed = playbackService.playbackSpeed
        if (playbackSpeed == 1.0f) {
            // Don't adjust if there is no speed difference.
            return
        }
        val timeDelta = TimeConversions.millisToDoubleSeconds(delta)
        // Example: 25 ms at speed 1.2 adds 0.025 - 0.030 = -0.005 s. While the stored value is
        // negative, syncLatency still treats it as having no override.
        setAdjustedTargetLatency(adjustedTargetLatency + timeDelta - timeDelta * playbackSpeed)
    }

    private fun checkDvrWindow(): Boolean {
        return if (!isWithinDvrWindow) {
            eventEmitter.emit(PlayerEvent.DvrWindowExceeded())
            true
        } else {
            false
        }
    }

    /**
     * Keeps the playback within a live edge distance defined in the low-latency config by first adjusting the speed
     * and as a last resort jumping to [LowLatencyConfig.targetLatency].
     */
    private fun syncLatency() {
        if (lowLatencyConfig == null) return

        val distanceToLive = latency
        // A negative adjusted value means no override, so the configured target is used.
        val targetLat = if (adjustedTargetLatency < 0.0) lowLatencyConfig!!.targetLatency else adjustedTargetLatency
        // Negative means playback is further behind than the target. Example: a target of 3 s and
        // a latency of 5 s give -2.
        val deviation = targetLat - distanceToLive
        val needSpeedAdjustment = applyLatencyCorrection(deviation, lowLatencyConfig!!)

        // Inside both thresholds, the speed goes back to 1.
        if (!needSpeedAdjustment) {
            playbackService.setPlaybackSpeedInternal(1f)
        }
    }

    private fun createLowLatencyConfig(): LowLatencyConfig? {
        val liveConfig = configService.playerConfig.liveConfig
        return liveConfig.lowLatencyConfig
    }

    private val isPlaying: Boolean get() = store.playbackState.playback.value.isActiveState

    private fun applyLatencyCorrection(
        deviation: Double,
        config: LowLatencyConfig,
    ): Boolean {
        return when {
            // Speeding up to catch up is skipped unless the buffer is sufficient; in that case the
            // speed returns to 1.
            deviation < 0 -> if (bufferGuard.hasSufficientBuffer()) {
                applyCorrection(deviation, config.catchupConfig, config)
            } else {
                false
            }

            // Being closer to the live edge than the target uses the fallback config.
            deviation > 0 -> applyCorrection(deviation, config.fallbackConfig, config)
            else -> false
        }
    }

    private fun applyCorrection(
        deviation: Double,
        config: LowLatencySynchronizationConfig,
        lowLatencyConfig: LowLatencyConfig,
    ): Boolean {
        // Both thresholds are strict comparisons against the absolute deviation, and a seek takes
        // precedence over a rate change.
        val shouldPlaybackRateAdjust = config.playbackRateThreshold < abs(deviation)
        val shouldSeek = config.seekThreshold < abs(deviation)
        return when {
            shouldSeek -> {
                seeking = true
                // The seek always goes to the configured target latency and ignores any adjusted
                // override.
                playbackService.timeShift(-lowLatencyConfig.targetLatency)
                true
            }

            shouldPlaybackRateAdjust -> {
                playbackService.setPlaybackSpeedInternal(config.playbackRate)
                true
            }

            else -> false
        }
    }

    override fun dispose() {
        // Cancelling the scope stops both loops before the handlers are removed.
        disposed = true
        scope.cancel()
        with(eventEmitter) {
            off(playHandler)
            off(pausedHandler)
            off(stallStartedHandler)
            off(stallEndedHandler)
            off(timeShiftHandler)
            off(playlistTransitionHandler)
        }
        liveEdgeProvider.dispose()
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? {
        return lowLatencyConfig?.catchupConfig
    }

    override fun getCurrentTime(): Double {
        return playbackTimeService.currentTime
    }

    override fun getDuration(): Double {
        return when {
            playbackService.isLive -> Double.POSITIVE_INFINITY
            else -> {
                // For non-live content, C.TIME_UNSET gives -1.0; otherwise milliseconds are
                // converted to seconds.
                exoPlayer.duration.takeIf { it != C.TIME_UNSET }?.let { TimeConversions.millisToDoubleSeconds(it) }
                    ?: -1.0
            }
        }
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? {
        return lowLatencyConfig?.fallbackConfig
    }

    override fun getLatency(): Double {
        // The offset is negative behind the live edge, so negating it gives a positive latency.
        return -liveEdgeProvider.liveEdgeOffset
    }

    override fun getMaxTimeShift(): Double {
        return liveEdgeProvider.maxTimeShift
    }

    override fun getSyncOffset(): Double {
        return liveEdgeProvider.playbackOffset
    }

    override fun getTargetLatency(): Double {
        // Returns -1.0 when no low-latency config exists.
        return lowLatencyConfig?.targetLatency ?: -1.0
    }

    override fun getTimeShift(): Double {
        // The time shift is limited to the maximum time shift.
        return max(JitterFilterKt.ignoreSmallOffset(liveEdgeProvider.liveEdgeOffset), maxTimeShift)
    }

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {
        // With no config yet, a default one is created so that only the catch-up part is replaced.
        if (lowLatencyConfig == null) {
            lowLatencyConfig = LowLatencyConfig()
        }
        lowLatencyConfig!!.catchupConfig = catchupConfig
    }

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = LowLatencyConfig()
        }
        lowLatencyConfig!!.fallbackConfig = fallbackConfig
    }

    override fun addEventListener(playbackService: PlaybackControls) {
        this.playbackService = playbackService
    }

    override fun setTargetLatency(targetLatency: Double) {
        if (lowLatencyConfig == null) {
            // A new config is built around the target when none exists yet.
            lowLatencyConfig = LowLatencyConfig(targetLatency)
        } else {
            lowLatencyConfig!!.targetLatency = targetLatency
        }
    }

}
