/*
 * Finds the video qualities for a timeline entry in the source state's map keyed by combined
 * period id. The first key for which matchesEntry holds wins. When no key matches, the value of
 * the map's first entry is returned instead, or null if the map is empty.
 */
package com.bitmovin.player.quality2;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.source.CombinedPeriodId;
import com.bitmovin.player.source.TimelineEntry;
import com.bitmovin.player.source.TimelineEntryKt;
import com.bitmovin.player.state.SourceStateReducer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class SourceQualities {

   public static final List getQualitiesForSource(SourceStateReducer state, TimelineEntry entry) {
      return findQualitiesForSource(state, entry);
   }

   private static final List<VideoQuality> findQualitiesForSource(SourceStateReducer state, TimelineEntry entry) {
      // Iterates the keys in the map's own order, which also decides which entry serves as the
      // fallback.
      Iterable periodIds = ((Map) state.getAvailableVideoQualities().getValue()).keySet();
      Iterator iterator = periodIds.iterator();

      Object candidate;
      do {
         if (!iterator.hasNext()) {
            candidate = null;
            break;
         }
         candidate = iterator.next();
      } while (!TimelineEntryKt.matchesEntry((CombinedPeriodId) candidate, entry));

      CombinedPeriodId periodId = (CombinedPeriodId) candidate;
      List qualities;
      if (periodId != null) {
         qualities = (List) ((Map) state.getAvailableVideoQualities().getValue()).get(periodId);
      } else {
         // No period matched the entry: fall back to the entries of the map
         Pair fallback = (Pair) kotlin.collections.CollectionsKt.firstOrNull(MapsKt.toList((Map) state.getAvailableVideoQualities()
            .getValue()));
         qualities = fallback != null ? (List) fallback.getSecond() : null;
      }

      return qualities;
   }

}
