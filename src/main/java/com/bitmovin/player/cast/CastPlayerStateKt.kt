/*
 * Builds a new PlayerState from the receiver's MediaStatus by copying the previous state and
 * overwriting its playback, volume, timing and live fields. It also reads the receiver's subtitle
 * and audio tracks from the same status.
 */
@file:JvmName("CastPlayerStateKt")

package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.subtitle2.SubtitleController
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun createPlayerState(
    state: PlayerState,
    status: MediaStatus?,
    activeTextTrack: SubtitleTrack?,
    activeAudioTrack: AudioTrack?,
    timeSeconds: Double?,
) = state.buildPlayerState(status, activeTextTrack, activeAudioTrack, timeSeconds)

/**
 * SubtitleController.OFF_TRACK is appended after the receiver's tracks, so the list always ends
 * with the off entry, even when the receiver reports none.
 */
internal fun RemoteMediaClient.getSubtitleTracks(): List<SubtitleTrack> =
    mediaStatus.getSubtitleTracks().toMutableList().apply {
        add(SubtitleController.OFF_TRACK)
    }.toList()

internal fun RemoteMediaClient.getAudioTracks(): List<AudioTrack> = mediaStatus.getAudioTracks()

private fun PlayerState.buildPlayerState(
    status: MediaStatus?,
    activeTextTrack: SubtitleTrack?,
    activeAudioTrack: AudioTrack?,
    timeSeconds: Double?,
): PlayerState = copy(
    isLoaded = status != null,
    isPaused = status.isPaused(),
    isPlaying = status.isPlaying(),
    isPlayingOrBuffering = status.isPlayingOrBuffering(),
    isFinished = status.isFinished(),
    isMuted = status?.isMute ?: isMuted,
    isBuffering = status.isBuffering(),
    isLive = status?.mediaInfo.isLive(),
    volume = status.getVolumePercent(),
    currentTime = when {
        // Inside copy, duration still refers to the previous state's duration, so a finished
        // stream reports the end time known before this update.
        status.isFinished() -> duration
        else -> timeSeconds ?: status.getStreamPositionSeconds()
    },
    duration = when {
        // Live streams have no end, so duration is positive infinity and the two live fields below
        // are read from the status; otherwise those fields are 0.0.
        status?.mediaInfo.isLive() -> Double.POSITIVE_INFINITY
        else -> status?.mediaInfo.getStreamDurationSeconds()
    },
    liveSeekableWindowSeconds = when {
        status?.mediaInfo.isLive() -> status.getLiveSeekableWindowSeconds()
        else -> 0.0
    },
    liveStreamOffsetSeconds = when {
        status?.mediaInfo.isLive() -> status.getLiveStreamOffsetSeconds()
        else -> 0.0
    },
    subtitle = activeTextTrack ?: subtitle,
    audio = activeAudioTrack ?: audio,
)
