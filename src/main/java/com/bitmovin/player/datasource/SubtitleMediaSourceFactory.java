/*
 * Converts side-loaded subtitle tracks into SingleSampleMediaSource instances.
 * createSubtitleMediaSources keeps text tracks with a non-empty URL. toSubtitleConfiguration
 * resolves a MIME type and builds the ExoPlayer subtitle configuration. A SubtitleSourceFactory
 * carrying the track id then wraps each configuration. Tracks whose MIME type cannot be found are
 * dropped and reported as an unsupported-format warning.
 */
package com.bitmovin.player.datasource;

import android.net.Uri;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.media.TrackType;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.exoadapter.SubtitleSource.SubtitleSourceFactory;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleMediaSourceFactory implements SubtitleMediaSourceCreator {
   private final DeficiencyReporting deficiencyService;

   @Inject
   public SubtitleMediaSourceFactory(DeficiencyReporting deficiencyService) {
      Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
      this.deficiencyService = deficiencyService;
   }

   /**
    * Returns null only when neither the track nor its URL yields a MIME type; the caller treats
    * that null as an unsupported format.
    */
   private final MediaItem.SubtitleConfiguration toSubtitleConfiguration(SubtitleTrack track) {
      String trackMimeType = track.getMimeType();
      if (trackMimeType == null) {
         // fall back to the type derived from the URL
         trackMimeType = TimeUtils.getMimeTypeFromUrl(track.getUrl());
      }

      String mimeType = trackMimeType;
      // Default tracks get selection flag 1 and others 4; forced tracks get role flag 1048576 and
      // others 128.
      return mimeType == null ? null : (new MediaItem.SubtitleConfiguration.Builder(Uri.parse(track.getUrl()))).setMimeType(mimeType).setLanguage(track.getLanguage()).setLabel(track.getLabel()).setSelectionFlags(track.isDefault() ? 1 : 4).setRoleFlags(track.isForced() ? 1048576 : 128).build();
   }

   @Override
   public List<SingleSampleMediaSource> createSubtitleMediaSources(List<? extends SubtitleTrack> tracks, DataSource.Factory dataSourceFactory) {
      Intrinsics.checkNotNullParameter(tracks, "tracks");
      Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
      // The result keeps the input order and is never null. It may be shorter than tracks, or
      // empty when no track qualifies.
      List<SingleSampleMediaSource> subtitleMediaSources = new ArrayList<>();
      Iterator<? extends SubtitleTrack> iterator = tracks.iterator();

      while(iterator.hasNext()) {
         SubtitleTrack track = iterator.next();
         SingleSampleMediaSource mediaSource;
         // Non-text tracks and tracks with a null or empty URL are skipped silently. Only text
         // tracks whose MIME type is missing produce a warning.
         if (track.getType() == TrackType.Text && track.getUrl() != null && track.getUrl().length() != 0) {
            MediaItem.SubtitleConfiguration subtitleConfiguration = this.toSubtitleConfiguration(track);
            if (subtitleConfiguration == null) {
               mediaSource = null;
               // The warning carries the track URL so the dropped subtitle can be identified.
               this.deficiencyService.reportWarning(SourceWarningCode.UnsupportedCodecOrFormat, new String[]{track.getUrl()});
            } else {
               // duration is left unset
               mediaSource = (new SubtitleSourceFactory(dataSourceFactory)).setTrackId(track.getId()).createMediaSource(subtitleConfiguration, -9223372036854775807L);
            }
         } else {
            mediaSource = null;
         }

         if (mediaSource != null) {
            subtitleMediaSources.add(mediaSource);
         }
      }

      return subtitleMediaSources;
   }
}
