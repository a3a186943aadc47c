/*
 * Kotlin extension wrappers over the Java helpers CastMediaStatusKt and MediaInfoUtils, so Kotlin
 * code in the module can write status.isPaused() instead of CastMediaStatusKt.isPaused(status).
 * Each wrapper passes its receiver, possibly null, straight on and returns the helper's result
 * unchanged, so units and null behavior are the helpers'.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus

/**
 * Kotlin callers' extension forms of CastMediaStatusKt and MediaInfoUtils; each accepts a missing
 * status or media info as the Java helpers do.
 */
internal fun MediaStatus?.isPaused(): Boolean = CastMediaStatusKt.isPaused(this)

internal fun MediaStatus?.isPlaying(): Boolean = CastMediaStatusKt.isPlaying(this)

internal fun MediaStatus?.isPlayingOrBuffering(): Boolean = CastMediaStatusKt.isPlayingOrBuffering(this)

internal fun MediaStatus?.isFinished(): Boolean = CastMediaStatusKt.isFinished(this)

internal fun MediaStatus?.isBuffering(): Boolean = CastMediaStatusKt.isBuffering(this)

/**
 * Volume comes back as an Int percent, while the position and window readings come back as
 * Doubles.
 */
internal fun MediaStatus?.getVolumePercent(): Int = CastMediaStatusKt.getVolumePercent(this)

internal fun MediaStatus?.getStreamPositionSeconds(): Double = CastMediaStatusKt.getStreamPositionSeconds(this)

internal fun MediaStatus?.getLiveSeekableWindowSeconds(): Double = CastMediaStatusKt.getLiveSeekableWindowSeconds(this)

internal fun MediaStatus?.getLiveStreamOffsetSeconds(): Double = CastMediaStatusKt.getLiveStreamOffsetSeconds(this)

/**
 * Track lists come back as the helpers' lists, typed as read-only Kotlin Lists.
 */
internal fun MediaStatus?.getAudioTracks(): List<AudioTrack> = CastMediaStatusKt.getAudioTracks(this)

internal fun MediaStatus?.getSubtitleTracks(): List<SubtitleTrack> = CastMediaStatusKt.getSubtitleTracks(this)

internal fun MediaInfo?.isLive(): Boolean = MediaInfoUtils.isLive(this)

internal fun MediaInfo?.getStreamDurationSeconds(): Double = MediaInfoUtils.getStreamDurationSeconds(this)
