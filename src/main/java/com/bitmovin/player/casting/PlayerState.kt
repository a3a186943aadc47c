package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * What the cast receiver last reported about its playback. Times are in seconds.
 */
data class PlayerState(
    val isLoaded: Boolean = false,
    val isPaused: Boolean = false,
    val isPlaying: Boolean = false,
    val isPlayingOrBuffering: Boolean = false,
    val isFinished: Boolean = false,
    val isMuted: Boolean = false,
    val isBuffering: Boolean = false,
    val isLive: Boolean = false,
    val volume: Int = 0,
    val currentTime: Double = 0.0,
    val duration: Double = 0.0,
    val subtitle: SubtitleTrack? = null,
    val droppedFrames: Int = 0,
    val timeShift: Double = 0.0,
    val maxTimeShift: Double = 0.0,
    val liveSeekableWindowSeconds: Double = 0.0,
    val audio: AudioTrack? = null,
    val playbackAudioData: AudioQuality? = null,
    val playbackVideoData: VideoQuality? = null,
    val liveStreamOffsetSeconds: Double = 0.0,
) {
    /**
     * The all-defaults form that Java callers build with a bit mask naming each defaulted
     * argument; every bit set leaves each field at its default.
     */
    constructor(
        b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, b5: Boolean, b6: Boolean, b7: Boolean, b8: Boolean,
        i1: Int, d1: Double, d2: Double, o1: Any?, i2: Int, d3: Double, d4: Double, d5: Double,
        o2: Any?, o3: Any?, o4: Any?, o5: Any?, o6: Any?, o7: Any?, mask: Int, marker: Any?,
    ) : this(
        isLoaded = if (mask and 1 != 0) false else b1,
        isPaused = if (mask and 2 != 0) false else b2,
        isPlaying = if (mask and 4 != 0) false else b3,
        isPlayingOrBuffering = if (mask and 8 != 0) false else b4,
        isFinished = if (mask and 16 != 0) false else b5,
        isMuted = if (mask and 32 != 0) false else b6,
        isBuffering = if (mask and 64 != 0) false else b7,
        isLive = if (mask and 128 != 0) false else b8,
        volume = if (mask and 256 != 0) 0 else i1,
        currentTime = if (mask and 512 != 0) 0.0 else d1,
        duration = if (mask and 1024 != 0) 0.0 else d2,
        subtitle = if (mask and 2048 != 0) null else o1 as SubtitleTrack?,
        droppedFrames = if (mask and 4096 != 0) 0 else i2,
        timeShift = if (mask and 8192 != 0) 0.0 else d3,
        maxTimeShift = if (mask and 16384 != 0) 0.0 else d4,
        liveSeekableWindowSeconds = if (mask and 32768 != 0) 0.0 else d5,
        audio = if (mask and 65536 != 0) null else o2 as AudioTrack?,
        playbackAudioData = if (mask and 131072 != 0) null else o3 as AudioQuality?,
        playbackVideoData = if (mask and 262144 != 0) null else o4 as VideoQuality?,
    )

    /** The receiver has played its media to the end. */
    val hasEnded: Boolean get() = isFinished

    /** The receiver has media loaded. */
    val isReady: Boolean get() = isLoaded
}
