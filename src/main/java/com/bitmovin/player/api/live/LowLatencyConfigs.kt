package com.bitmovin.player.api.live

/**
 * When playback drifts from the target latency by more than playbackRateThreshold seconds the
 * speed changes to playbackRate; beyond seekThreshold seconds the player seeks.
 */
data class LowLatencySynchronizationConfig(
    val playbackRateThreshold: Double,
    val seekThreshold: Double,
    val playbackRate: Float,
)

/**
 * The target latency in seconds, and how to catch up (behind the target) or fall back (ahead).
 */
class LowLatencyConfig @JvmOverloads constructor(
    var targetLatency: Double = 5.0,
    var catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(0.075, 5.0, 1.2f),
    var fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(0.075, 5.0, 0.95f),
)
