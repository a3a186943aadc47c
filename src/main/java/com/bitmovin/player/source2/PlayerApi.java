/*
 * Declares the full player surface and extends Disposable. Getters cover the current source, time,
 * duration, live and time-shift values, playback flags, available tracks and qualities. Commands
 * cover play, pause, preload, seek, timeShift, speed, reset, track and quality selection, and ads.
 * Accessors reach the buffer, low-latency, VR and playlist APIs. Track and quality setters all
 * take string ids, and the bitrate cap takes an int.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.vr.VrApi;

import java.util.List;

public interface PlayerApi extends Disposable {
   ManagedSource getSource();

   VideoQuality getVideoQuality();

   SubtitleTrack getSubtitle();

   LowLatencyApi getLowLatencyApi();

   List<AudioQuality> getAvailableAudioQualities();

   List<SubtitleTrack> getAvailableSubtitles();

   double getCurrentTime();

   float getCurrentVideoFrameRate();

   int getDroppedVideoFrames();

   double getDuration();

   double getMaxTimeShift();

   float getPlaybackSpeed();

   double getPlaybackTimeOffsetToAbsoluteTime();

   double getPlaybackTimeOffsetToRelativeTime();

   double getTimeShift();

   boolean isAd();

   boolean isLive();

   boolean isPaused();

   boolean isPlaying();

   boolean isStalled();

   void reset();

   AudioQuality getCurrentAudioQuality();

   VrApi getVrApi();

   AudioQuality getActiveAudioQuality();

   void pause();

   void play();

   void preload();

   /**
    * Returns the internal playlist interface from com.bitmovin.player.playlist, not a type from
    * the public api packages.
    */
   com.bitmovin.player.playlist.InternalPlaylistApi getPlaybackSession();

   BufferApi getBuffer();

   void removeSubtitle(String trackId);

   List<AudioTrack> getAvailableAudioTracks();

   void scheduleAd(AdItem adItem);

   void seek(double time);

   void setAudio(String trackId);

   void setAudioQuality(String qualityId);

   void setMaxSelectableVideoBitrate(int bitrate);

   void setPlaybackSpeed(float speed);

   void setSubtitle(String trackId);

   void setVideoQuality(String qualityId);

   void skipAd();

   void timeShift(double offset);

   VideoQuality getSelectedVideoQuality();

   AudioTrack getAudioTrack();
}
