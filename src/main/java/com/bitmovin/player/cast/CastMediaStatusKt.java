/*
 * Static helpers that read a Cast MediaStatus and turn it into player-side values: track lists,
 * active tracks, positions in seconds, volume percent and playback state flags. Every helper
 * accepts a null status and returns a neutral result such as an empty list, 0.0, 0, false or the
 * off subtitle track. The track lists produced here are meant to be fed back into the find-active
 * helpers.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.subtitle2.SubtitleController;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLiveSeekableRange;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class CastMediaStatusKt {

  /**
   * Keeps only TYPE_AUDIO entries, in their original order. A missing status, missing media info
   * or missing track list gives an empty list.
   */
  public static final List<MediaTrack> filterAudioMediaTracks(MediaStatus mediaStatus) {
    List<MediaTrack> mediaTracks;
    List<MediaTrack> audioTracks;
    MediaInfo mediaInfo = mediaStatus == null ? null : mediaStatus.getMediaInfo();
    if (mediaInfo != null && (mediaTracks = mediaInfo.getMediaTracks()) != null) {
      audioTracks = new ArrayList<>();
      for (MediaTrack mediaTrack : mediaTracks) {
        if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO) {
          audioTracks.add(mediaTrack);
        }
      }
      return audioTracks;
    }
    return CollectionsKt.emptyList();
  }

  public static final List<AudioTrack> getAudioTracks(MediaStatus mediaStatus) {
    List<MediaTrack> mediaTracks = CastMediaStatusKt.filterAudioMediaTracks(mediaStatus);
    // The list is presized to the source list's size, or 10 when the size is unknown. Each entry
    // is mapped with MediaTrackMappingKt.toAudioTrack.
    List<AudioTrack> studioAudioTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) mediaTracks, 10));
    for (MediaTrack audioTrack : mediaTracks) {
      AudioTrack newAudioTrack = MediaTrackMappingKt.toAudioTrack(audioTrack);
      studioAudioTracks.add(newAudioTrack);
    }
    return studioAudioTracks;
  }

  /**
   * Two passes run: the first keeps TYPE_TEXT tracks, and the second keeps only the subtypes
   * listed below. Any other text subtype is dropped.
   */
  public static final List<MediaTrack> filterSubtitleMediaTracks(MediaStatus mediaStatus) {
    List<MediaTrack> mediaTracks;
    List<MediaTrack> subtitleTracks;
    MediaInfo mediaInfo = mediaStatus == null ? null : mediaStatus.getMediaInfo();
    if (mediaInfo == null || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
      subtitleTracks = null;
    } else {
      // filter by track type
      List<MediaTrack> filteredTracks = new ArrayList<>();
      for (MediaTrack mediaTrack : mediaTracks) {
        if (mediaTrack.getType() == MediaTrack.TYPE_TEXT) {
          filteredTracks.add(mediaTrack);
        }
      }
      // filter by subtypes
      subtitleTracks = new ArrayList<>();
      for (MediaTrack track : filteredTracks) {
        MediaTrack mediaTrack = track;
        // A new four-element list is built for every track checked. Only membership of the track's
        // subtype matters.
        if (CollectionsKt.listOf(new Integer[]{
                MediaTrack.SUBTYPE_NONE,
                MediaTrack.SUBTYPE_CAPTIONS,
                MediaTrack.SUBTYPE_SUBTITLES,
                MediaTrack.SUBTYPE_UNKNOWN,
            }).contains(mediaTrack.getSubtype())) {
          subtitleTracks.add(track);
        }
      }
    }
    // The null case covers a missing status, media info or track list, so callers always get a
    // non-null list.
    return subtitleTracks == null ? CollectionsKt.emptyList() : subtitleTracks;
  }

  /**
   * End minus start is clamped at zero, so a range whose end is at or before its start gives 0.0
   * seconds.
   */
  public static final double getLiveSeekableWindowSeconds(MediaStatus mediaStatus) {
    MediaLiveSeekableRange seekableRange = mediaStatus == null ? null : mediaStatus.getLiveSeekableRange();
    // A missing seekable range, which includes a null status, yields 0.0 seconds.
    return (seekableRange == null) ? 0.0 : TimeConversions.millisToDoubleSeconds(RangesKt.coerceAtLeast(seekableRange.getEndTime() - seekableRange.getStartTime(), 0L));
  }

  public static final double getLiveStreamOffsetSeconds(MediaStatus mediaStatus) {
    MediaLiveSeekableRange seekableRange = mediaStatus == null ? null : mediaStatus.getLiveSeekableRange();
    if(seekableRange == null) return 0.0;
    // This is the distance past the end of the live window, in milliseconds. A position of 61,500
    // with an end of 60,000 gives 1,500. A position of 50,000 gives minus 10,000, which is clamped
    // to 0.
    long streamOffset = mediaStatus.getStreamPosition() - seekableRange.getEndTime();
    streamOffset = RangesKt.coerceAtLeast(streamOffset, 0L);
    return TimeConversions.millisToDoubleSeconds(streamOffset);
  }

  public static final List<SubtitleTrack> getSubtitleTracks(MediaStatus mediaStatus) {
    List<MediaTrack> mediaTracks = CastMediaStatusKt.filterSubtitleMediaTracks(mediaStatus);
    List<SubtitleTrack> studioSubtitleTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) mediaTracks, 10));
    for (MediaTrack subtitleTrack : mediaTracks) {
      SubtitleTrack newSubtitleTrack = MediaTrackMappingKt.toSubtitleTrack(subtitleTrack);
      studioSubtitleTracks.add(newSubtitleTrack);
    }
    return studioSubtitleTracks;
  }

  public static final double getStreamPositionSeconds(MediaStatus mediaStatus) {
    // A null status reads as position 0.0. Otherwise the millisecond stream position is converted
    // to seconds.
    return (mediaStatus == null) ? 0.0 : TimeConversions.millisToDoubleSeconds(mediaStatus.getStreamPosition());
  }

  /**
   * Finished means the player is idle and the idle reason is FINISHED. Idle for any other reason,
   * such as an error or interruption, returns false.
   */
  public static final boolean isFinished(MediaStatus mediaStatus) {
    return (mediaStatus != null
            && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
            && mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED);
  }

  public static final int getVolumePercent(MediaStatus mediaStatus) {
    // The stream volume is scaled by 100 and truncated, not rounded. A volume of 0.426 gives 42
    // here, whereas CastVolumeKt rounds.
    double streamVolume = mediaStatus == null ? 0.0D : mediaStatus.getStreamVolume();
    return (int) (streamVolume * 100);
  }

  public static final boolean isPaused(MediaStatus mediaStatus) {
    return (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED);
  }

  public static final boolean isBuffering(MediaStatus mediaStatus) {
    return (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING);
  }

  public static final boolean isPlaying(MediaStatus mediaStatus) {
    return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
  }

  public static final boolean isPlayingOrBuffering(MediaStatus mediaStatus) {
    return isPlaying(mediaStatus) || isBuffering(mediaStatus);
  }

  /**
   * Returns the first track, in list order, whose id parsed as a long appears in the status's
   * active track ids. The off track is checked first so its id is never parsed. Any other id that
   * is not a decimal long makes Long.parseLong throw NumberFormatException. A null status or null
   * id array matches nothing, so the method returns null.
   */
  private static final <T extends Track> T findActiveTrack(MediaStatus mediaStatus, List<? extends T> availableTracks) {
    boolean result;

    for (T track : availableTracks) {
      if (Intrinsics.areEqual(track.getId(), SubtitleController.OFF_TRACK.getId())) {
        // the off track is never reported as active
        result = false;
      } else {
        long[] activeTrackIds;
        result = mediaStatus != null
            && (activeTrackIds = mediaStatus.getActiveTrackIds()) != null
            && ArraysKt.contains(activeTrackIds, Long.parseLong(track.getId()));
      }
      if (result) {
        return track;
      }
    }

    return null;
  }

  public static final AudioTrack findActiveAudioTrack(
      MediaStatus mediaStatus,
      List<? extends AudioTrack> availableAudioTracks) {
    return findActiveTrack(mediaStatus, availableAudioTracks);
  }

  /**
   * When no listed track is active, the result falls back to SubtitleController.OFF_TRACK, so this
   * method never returns null.
   */
  public static final SubtitleTrack findActiveSubtitleTrack(
      MediaStatus mediaStatus,
      List<? extends SubtitleTrack> availableSubtitleTracks) {
    SubtitleTrack track = findActiveTrack(mediaStatus, availableSubtitleTracks);
    return track == null ? SubtitleController.OFF_TRACK : track;
  }
}
