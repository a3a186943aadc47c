/*
 * Declares the player operations an implementation must offer. These cover reading and switching
 * audio, subtitle and quality tracks, and querying current time, duration, playback speed and time
 * offsets. They also cover live and time-shift state, playback control, and scheduling or skipping
 * ads.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;

import java.util.List;

public interface PlayerApi {
    AudioTrack getAudio();
    List<AudioTrack> getAvailableAudio();
    List<SubtitleTrack> getAvailableSubtitles();
    double getCurrentTime();
    double getDuration();
    float getPlaybackSpeed();
    double getPlaybackTimeOffsetToAbsoluteTime();
    double getPlaybackTimeOffsetToRelativeTime();
    PlaylistApi getPlaylist();
    SubtitleTrack getSubtitle();
    boolean isPlaying();
    void scheduleAd(AdItem adItem);
    void seek(double time);
    /**
     * Tracks are switched by their string id, while the getters return whole track objects.
     */
    void setAudio(String trackId);

    void setSubtitle(String trackId);

    void skipAd();



    VideoQuality getVideoQuality();

    /**
     * Video and audio qualities follow the same pattern: select by id, read back the full quality
     * object.
     */
    void setVideoQuality(String qualityId);



    AudioQuality getAudioQuality();

    void setAudioQuality(String qualityId);



    float getCurrentVideoFrameRate();



    LowLatencyApi getLowLatency();

    boolean isLive();

    boolean isStalled();

    /**
     * Pairs with getTimeShift and getMaxTimeShift, which report the current and largest shift.
     */
    void timeShift(double offset);


    int getDroppedVideoFrames();

    double getMaxTimeShift();

    double getTimeShift();





    boolean isAd();

    boolean isPaused();

    void pause();

    void play();

    List<AudioQuality> getAvailableAudioQualities();

    AudioQuality getPlaybackAudioData();

    VideoQuality getPlaybackVideoData();

}
