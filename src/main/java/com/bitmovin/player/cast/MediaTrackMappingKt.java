/*
 * Maps Cast MediaTrack entries to the player's AudioTrack and SubtitleTrack. Each track's label is
 * chosen in this order: name, then language, then numeric id.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.google.android.gms.cast.MediaTrack;

import kotlin.jvm.internal.Intrinsics;

public final class MediaTrackMappingKt {
  /**
   * The numeric Cast id becomes the string id. A track with no name, language "en" and id 3 is
   * labelled "en"; with no language either, it is labelled "3".
   */
  public static final AudioTrack toAudioTrack(MediaTrack mediaTrack) {
    Intrinsics.checkNotNullParameter(mediaTrack, "<this>");

    return new AudioTrack(
        mediaTrack.getContentId(),
        mediaTrack.getName() == null ? mediaTrack.getLanguage() == null ? String.valueOf(mediaTrack.getId()) : mediaTrack.getLanguage()
            : mediaTrack.getName(),
        String.valueOf(mediaTrack.getId()),
        false,
        mediaTrack.getLanguage(), null, 40, null);
  }

  /**
   * The content type is carried over as the MIME value. The label and id fall back in the same way
   * as for audio tracks.
   */
  public static final SubtitleTrack toSubtitleTrack(MediaTrack mediaTrack) {
    Intrinsics.checkNotNullParameter(mediaTrack, "<this>");

    return new SubtitleTrack(
        mediaTrack.getContentId(),
        mediaTrack.getContentType(),
        mediaTrack.getName() == null ?
            mediaTrack.getLanguage() == null ?
                String.valueOf(mediaTrack.getId()) :
                mediaTrack.getLanguage() :
            mediaTrack.getName(),
        String.valueOf(mediaTrack.getId()),
        false,
        mediaTrack.getLanguage(),
        false,
        null,
        208,
        null
    );
  }
}
