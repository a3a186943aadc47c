/*
 * Listens for downstream load format changes and records the matching video quality as the
 * source's download quality in the store, then emits VideoDownloadQualityChanged with the old and
 * new values. The new quality is found by format id among the qualities for the load's timeline
 * entry, and an id with no match stores null. Changes are detected by comparing ids, so a format
 * with the stored quality's id emits nothing. dispose only sets a flag that makes later callbacks
 * return without effect.
 */
package com.bitmovin.player.quality2;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.source.TimelineEntry;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.state.SourceAction;
import com.bitmovin.player.state.SourceStore;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class VideoQualityTracker implements Disposable, MediaSourceEventListener {

   private final SourceStore store;

   private final PlayerEventSink eventEmitter;

   private boolean disposed;

   private final String sourceId;

   @Inject
   public VideoQualityTracker(String sourceId, SourceStore store, PlayerEventSink eventEmitter) {

      this.disposed = false;
      this.sourceId = sourceId;
      this.store = store;
      this.eventEmitter = eventEmitter;
   }

   private final void updateVideoQuality(TimelineEntry entry, Format format) {

      // The previous quality comes from the store rather than a field, so it reflects whatever was
      // last dispatched for this source.
      VideoQuality oldQuality = (VideoQuality) store.getSourceState().getVideoDownloadQuality().getValue();

      String oldId;
      if (oldQuality == null) {
         oldId = null;
      } else {
         oldId = oldQuality.getId();
      }

      String newId;
      if (format == null) {
         newId = null;
      } else {
         newId = format.id;
      }

      // Comparing ids rather than objects means a null format with no stored quality, or the same
      // id arriving twice, changes nothing.
      if (!Intrinsics.areEqual(oldId, newId)) {
         VideoQuality newQuality = null;
         Iterable qualitiesForSource = SourceQualities.getQualitiesForSource(
            store.getSourceState(),
            entry
         );

         // When the lookup yields null, or no quality has the format's id, newQuality stays null
         // and null is stored and emitted.
         if (qualitiesForSource != null) {
            for (Object candidate : qualitiesForSource) {
               if (Intrinsics.areEqual(((VideoQuality) candidate).getId(), newId)) {
                  newQuality = (VideoQuality) candidate;
                  break;
               }
            }
         }

         // The store is updated before the event is emitted, so listeners reading the store see
         // the new quality.
         this.store.dispatch(new SourceAction.SetVideoDownloadQuality(this.sourceId, newQuality));
         this.eventEmitter.emit(new SourceEvent.VideoDownloadQualityChanged(oldQuality, newQuality));
      }

   }

   @Override
   public void dispose() {

      this.disposed = true;
   }

   @Override
   public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

      Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
      if (!this.disposed) {

         TimelineEntry timelineEntry;
         Object periodUid;
         // A missing period id leaves the entry null, and the null entry is passed on to the
         // quality lookup.
         if (mediaPeriodId != null && (periodUid = mediaPeriodId.periodUid) != null) {
            TimelineEntry.Companion companion = TimelineEntry.Companion;
            Intrinsics.checkNotNullExpressionValue(periodUid, "mediaPeriodId.periodUid");
            timelineEntry = companion.fromUid(periodUid);
         } else {
            timelineEntry = null;
         }

         // 2: video track type
         if (mediaLoadData.trackType == 2) {
            this.updateVideoQuality(timelineEntry, mediaLoadData.trackFormat);
         }
      }

   }
}
