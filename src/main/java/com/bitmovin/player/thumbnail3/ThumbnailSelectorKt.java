/*
 * Chooses a thumbnail for a time from a list of tracks. selectTrack narrows the list to one track
 * by resolution, then findThumbnail binary-searches that track's thumbnails by time; both public
 * functions delegate to private helpers. The search assumes each track's thumbnails are sorted by
 * start time. A null track, a missing list, or a time that no thumbnail covers gives null.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.Resolution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailSelectorKt {
  public static final Thumbnail findThumbnail(ThumbnailTrack2 track, double time) {
    return findThumbnailAt(track, time);
  }

  private static final Thumbnail findThumbnailAt(ThumbnailTrack2 track, final double time) {
      Thumbnail thumbnail = null;
    List list = track != null ? track.getThumbnails() : null;
    if (list == null) {
      return thumbnail;
    } else {

      // Binary search comparison: 0 if the thumbnail covers the time, 1 if it starts later, -1 otherwise.
      final class TimeComparison extends Lambda implements Function1 {
        public final Integer compare(Thumbnail it) {
          Intrinsics.checkNotNullParameter(it, "it");
          return it.getStart() <= time && it.getEnd() >= time ? 0 : (it.getStart() > time ? 1 : -1);
        }

        TimeComparison() {
          super(1);
        }

        @Override
        public Object invoke(Object value) {
          return this.compare((Thumbnail) value);
        }
      }

      // Kotlin's binarySearch treats a positive comparison as "element lies after the target" and
      // searches left. A negative returned index means no thumbnail covers the time.
      int index = CollectionsKt.binarySearch(track.getThumbnails(), 0, track.getThumbnails().size(), new TimeComparison());
      if (index < 0) {
        return thumbnail;
      } else {
        thumbnail = pickThumbnail(index, track.getThumbnails(), time);
        return thumbnail;
      }
    }
  }

  public static final ThumbnailTrack2 selectTrack(List tracks, Resolution resolution) {
    return selectClosestTrack(tracks, resolution);
  }

  private static final int resolutionDistance(Resolution resolution, Resolution other) {
    // Manhattan distance in pixels. Example: 640x360 against a 320x180 target gives 320 + 180 =
    // 500.
    return Math.abs(resolution.getHeight() - other.getHeight()) + Math.abs(resolution.getWidth() - other.getWidth());
  }

  // Prefers the previous thumbnail while it still covers the time.
  private static final Thumbnail pickThumbnail(int i, List thumbnails, double time) {
    // Trace with [0,5], [5,10], [10,15] at time 5: the search first probes index 1, which covers
    // 5, and since [0,5] ends at 5 the earlier thumbnail is returned. At time 10 the same probe
    // finds [5,10], whose predecessor ends at 5, so index 1 stays.
    return i > 0 && ((Thumbnail) thumbnails.get(i - 1)).getEnd() >= time ? (Thumbnail) thumbnails.get(i - 1) : (Thumbnail) thumbnails.get(i);
  }

  // Picks the adaptive track with the closest resolution, falling back to the first track.
  private static final ThumbnailTrack2 selectClosestTrack(List<? extends ThumbnailTrack2> tracks, Resolution resolution) {
    Collection adaptiveTracks = new ArrayList();
    Iterator trackIterator = tracks.iterator();

    while (trackIterator.hasNext()) {
      Object element = trackIterator.next();
      ThumbnailTrack2 track = (ThumbnailTrack2) element;
      // Single-quality tracks are skipped here and come back only through the first-track
      // fallback.
      if (track instanceof ThumbnailTrack2.AdaptiveThumbnailTrack) {
        adaptiveTracks.add(element);
      }
    }

    Iterator iterator = adaptiveTracks.iterator();
    Object closest;
    if (!iterator.hasNext()) {
      closest = null;
    } else {
      closest = iterator.next();
      if (iterator.hasNext()) {
        Resolution closestResolution = ((ThumbnailTrack2.AdaptiveThumbnailTrack) closest).getResolution();

        int closestDistance = resolutionDistance(closestResolution, resolution);

        do {
          Object candidate = iterator.next();
          Resolution candidateResolution = ((ThumbnailTrack2.AdaptiveThumbnailTrack) candidate).getResolution();

          Resolution targetResolution = resolution;

          int distance = resolutionDistance(candidateResolution, targetResolution);

          // The strict comparison keeps the earlier track on a tie. For a 320x180 target, 160x90
          // and 480x270 both score 250, and the first one listed wins.
          if (closestDistance > distance) {
            closest = candidate;
            closestDistance = distance;
          }
        } while (iterator.hasNext());
      }
    }

    ThumbnailTrack2.AdaptiveThumbnailTrack closestTrack = (ThumbnailTrack2.AdaptiveThumbnailTrack) closest;
    return closestTrack != null ? closestTrack : (ThumbnailTrack2) CollectionsKt.firstOrNull(tracks);
  }
}
