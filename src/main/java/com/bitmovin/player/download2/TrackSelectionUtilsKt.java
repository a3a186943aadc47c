/*
 * Helpers that translate ExoPlayer tracks and offline option entries into stream keys for download
 * requests. findStreamKey finds the renderer whose track groups contain a given group, selects
 * only that track on the DownloadHelper, and reads the stream key for the period back from the
 * resulting request. collectStreamKeys gathers the stream keys of entries whose action matches.
 * resolveTrackType classifies a format by its MIME type or, when there is none, by whether it has
 * dimensions.
 */
package com.bitmovin.player.download2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline2.KeyedOfflineOptionEntry;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrackSelectionUtilsKt {
  private static final Logger logger = LoggerFactory.getLogger(TrackSelectionUtilsKt.class);

  /**
   * ExoPlayer's text, audio and video track type constants, in that order.
   */
  private static final List<Integer> trackTypes = CollectionsKt.listOf(Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));

  public static final Logger getLogger() {
    return logger;
  }

  public static final List<Integer> getTrackTypes() {
    return trackTypes;
  }

  public static final StreamKey getStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
    return findStreamKey(downloadHelper, periodIndex, trackGroup, trackIndex);
  }

  /**
   * The sample MIME type decides first. Without one, a width or height of -1 (unset) gives -1, and
   * otherwise 2, the video type; for example, 1280x720 with no MIME type gives 2.
   */
  private static final int resolveTrackType(Format format) {
    String sampleMimeType = format.sampleMimeType;
    if (sampleMimeType != null)
      return MimeTypes.getTrackType(sampleMimeType); 
    if (format.width == -1 || format.height == -1)
      return -1; 
    return 2;
  }

  public static final int getTrackType(Format format) {
    return resolveTrackType(format);
  }

  public static final List<StreamKey> getStreamKeysForAction(List<? extends OfflineOptionEntry> entries, OfflineOptionEntryAction action) {
    return collectStreamKeys(entries, action);
  }

  /**
   * Renderers are searched in order and the first one containing the group wins. This replaces the
   * period's track selections on the helper as a side effect. A null result is logged only when no
   * renderer has the group, not when the request lacks a key for the period.
   */
  private static final StreamKey findStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
    int rendererCount = downloadHelper.getMappedTrackInfo(periodIndex).getRendererCount();
    if (rendererCount > 0) {
      int rendererIndex = 0;
      do {
        int nextIndex = rendererIndex + 1;
        int groupIndex = downloadHelper.getMappedTrackInfo(periodIndex).getTrackGroups(rendererIndex).indexOf(trackGroup);
        if (-1 != groupIndex) {
          // Clearing first makes the generated request contain just this one override, so its
          // stream key belongs to the requested track.
          downloadHelper.clearTrackSelections(periodIndex);
          downloadHelper.addTrackSelectionForSingleRenderer(periodIndex, rendererIndex, DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, CollectionsKt.listOf(new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)));
          List<StreamKey> streamKeys = downloadHelper.getDownloadRequest((byte[])null).streamKeys;
          Intrinsics.checkNotNullExpressionValue(streamKeys, "getDownloadRequest(null).streamKeys");
          for (StreamKey streamKey : streamKeys) {
            if (streamKey.periodIndex == periodIndex)
              return streamKey; 
          } 
          return null;
        } 
        if (nextIndex >= rendererCount)
          break; 
        rendererIndex = nextIndex;
      } while (true);
    } 
    logger.warn("Unable to retrieve valid stream key for " + trackGroup.getFormat(trackIndex) + '.');
    return null;
  }

  /**
   * Entries with a null action never match. Every matching entry must be a
   * KeyedOfflineOptionEntry, or the cast throws ClassCastException.
   */
  private static final List<StreamKey> collectStreamKeys(List<? extends OfflineOptionEntry> entries, OfflineOptionEntryAction action) {
    ArrayList matchingEntries = new ArrayList();
    for (OfflineOptionEntry entry : entries) {
      boolean matches;
      if (entry.getAction() != null && entry.getAction() == action) {
        matches = true;
      } else {
        matches = false;
      } 
      if (matches)
        matchingEntries.add(entry); 
    } 
    ArrayList streamKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)matchingEntries, 10));
    Iterator iterator = matchingEntries.iterator();
    while (iterator.hasNext())
      streamKeys.add(((KeyedOfflineOptionEntry)iterator.next()).getStreamKey()); 
    // The keys are passed through distinct before they are returned.
    return CollectionsKt.distinct(streamKeys);
  }
}
