/*
 * Declares the whole player surface: loading and teardown, playback control, volume, tracks and
 * qualities, surfaces and ad views, with events through EventEmitter and casting through
 * RemoteControlApi.
 */
package com.bitmovin.player.api;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;

import java.util.List;

/**
 * The player: loading, playback control, tracks and qualities, casting, ads and the events it
 * emits. Times are in seconds.
 */
public interface Player extends EventEmitter<Event>, RemoteControlApi {
    PlayerConfig getConfig();

    /**
     * The three load overloads take ever wider inputs: one source config, one built source, or a
     * whole playlist.
     */
    void load(SourceConfig sourceConfig);

    void load(Source source);

    void load(PlaylistConfig playlistConfig);

    /**
     * unload drops what is loaded but keeps the player usable, whereas destroy ends it; PlayerImpl
     * refuses loads after destroy.
     */
    void unload();

    void preload();

    void destroy();

    void play();

    void pause();

    void seek(double time);

    void timeShift(double offset);

    void mute();

    void unmute();

    void skipAd();

    void scheduleAd(AdItem adItem);

    void setAdViewGroup(ViewGroup adViewGroup);

    /**
     * These four hooks mirror the Android lifecycle callbacks of the same names; PlayerImpl turns
     * them into a background flag in its store.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    boolean isPlaying();

    boolean isPaused();

    boolean isStalled();

    boolean isLive();

    boolean isMuted();

    boolean isAd();

    double getCurrentTime();

    /**
     * PlayerImpl answers -1 here when nothing is loaded, while the other time getters fall back to
     * 0.
     */
    double getDuration();

    double getTimeShift();

    double getMaxTimeShift();

    double getPlaybackTimeOffsetToRelativeTime();

    double getPlaybackTimeOffsetToAbsoluteTime();

    /**
     * Volume is an int; PlayerImpl stores it without clamping.
     */
    int getVolume();

    void setVolume(int volume);

    float getPlaybackSpeed();

    void setPlaybackSpeed(float playbackSpeed);

    int getDroppedVideoFrames();

    float getCurrentVideoFrameRate();

    Source getSource();

    PlaylistApi getPlaylist();

    BufferApi getBuffer();

    LowLatencyApi getLowLatency();

    VrApi getVr();

    Thumbnail getThumbnail(double time);

    List<AudioTrack> getAvailableAudio();

    AudioTrack getAudio();

    void setAudio(String trackId);

    List<SubtitleTrack> getAvailableSubtitles();

    SubtitleTrack getSubtitle();

    void setSubtitle(String trackId);

    void removeSubtitle(String trackId);

    List<VideoQuality> getAvailableVideoQualities();

    VideoQuality getVideoQuality();

    void setVideoQuality(String qualityId);

    VideoQuality getPlaybackVideoData();

    void setMaxSelectableVideoBitrate(int bitrate);

    List<AudioQuality> getAvailableAudioQualities();

    AudioQuality getAudioQuality();

    void setAudioQuality(String qualityId);

    AudioQuality getPlaybackAudioData();

    /**
     * Two overloads, for a bare Surface or a SurfaceHolder; PlayerImpl hands both to its ExoPlayer
     * wrapper.
     */
    void setSurface(Surface surface);

    void setSurface(SurfaceHolder surfaceHolder);
}
