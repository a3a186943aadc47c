/*
 * A mutable bean read by the player: every field has a plain getter and setter, and the setters
 * store what they are given, null included, without copies or checks.
 */
package com.bitmovin.player.api;

import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;

import java.util.Collections;
import java.util.List;

/**
 * How playback starts and runs: autoplay, mute, time shift, seek mode, filters and codec order.
 */
public class PlaybackConfig {
    private boolean autoplayEnabled;
    private boolean muted;
    /**
     * Time shift is the only flag on by default; autoplay, mute and tunneled playback start off.
     */
    private boolean timeShiftEnabled = true;
    private boolean tunneledPlaybackEnabled;
    /**
     * Null until set, as is forcedSubtitleCallback; readers must handle null.
     */
    private SeekMode seekMode;
    /**
     * Filters default to MediaFilter.None rather than null, so a reader gets a value without
     * setting one.
     */
    private MediaFilter audioFilter = MediaFilter.None;
    private MediaFilter videoFilter = MediaFilter.None;
    /**
     * Codec priorities start as the immutable empty list from Collections, so pass a new list to
     * the setter rather than adding to the one returned.
     */
    private List<String> audioCodecPriority = Collections.emptyList();
    private List<String> videoCodecPriority = Collections.emptyList();
    private ForcedSubtitleCallback forcedSubtitleCallback;

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    public boolean isTunneledPlaybackEnabled() {
        return tunneledPlaybackEnabled;
    }

    public void setTunneledPlaybackEnabled(boolean tunneledPlaybackEnabled) {
        this.tunneledPlaybackEnabled = tunneledPlaybackEnabled;
    }

    public SeekMode getSeekMode() {
        return seekMode;
    }

    public void setSeekMode(SeekMode seekMode) {
        this.seekMode = seekMode;
    }

    public MediaFilter getAudioFilter() {
        return audioFilter;
    }

    public void setAudioFilter(MediaFilter audioFilter) {
        this.audioFilter = audioFilter;
    }

    public MediaFilter getVideoFilter() {
        return videoFilter;
    }

    public void setVideoFilter(MediaFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    public List<String> getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setAudioCodecPriority(List<String> audioCodecPriority) {
        // The list is kept as passed, so later changes by the caller show through.
        this.audioCodecPriority = audioCodecPriority;
    }

    public List<String> getVideoCodecPriority() {
        return videoCodecPriority;
    }

    public void setVideoCodecPriority(List<String> videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public ForcedSubtitleCallback getForcedSubtitleCallback() {
        return forcedSubtitleCallback;
    }

    public void setForcedSubtitleCallback(ForcedSubtitleCallback forcedSubtitleCallback) {
        this.forcedSubtitleCallback = forcedSubtitleCallback;
    }
}
