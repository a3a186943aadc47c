/*
 * Replaces the DASH media period's sample streams with ResettingChunkStream instances.
 * buildSampleStream gathers a track group's optional embedded event-message track and embedded
 * closed-caption tracks. It creates a chunk source through the period's chunk source factory and
 * wraps it in a ResettingChunkStream. It then records the stream with its event-message handler in
 * the shared map while holding the period's lock. Period setup and everything else are left to
 * DashMediaPeriod.
 */
package com.bitmovin.player.dash;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaPeriod;
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.ArrayList;
import java.util.List;

import com.bitmovin.player.stream.ResettingChunkStream;

public class CustomDashMediaPeriod extends DashMediaPeriod {
  public CustomDashMediaPeriod(int id, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback) {
    super(id, manifest, baseUrlExclusionList, periodIndex, chunkSourceFactory, transferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
  }

  // Builds a ResettingChunkStream including the embedded event message and closed caption tracks
  @Override
  protected ChunkSampleStream<DashChunkSource> buildSampleStream(DashMediaPeriod.TrackGroupInfo trackGroupInfo, ExoTrackSelection selection, long positionUs) {
    // C.INDEX_UNSET means the group has no embedded event-message track; only when one exists is
    // the metadata track added and, for live manifests, a per-track emsg handler created.
    int embeddedEventMessageTrackGroupIndex = trackGroupInfo.embeddedEventMessageTrackGroupIndex;
    boolean enableEventMessageTrack = embeddedEventMessageTrackGroupIndex != C.INDEX_UNSET;
    TrackGroup embeddedEventMessageTrackGroup = null;
    // Counts the embedded tracks carried beside the primary track: one for event messages plus one
    // per closed-caption format. Example: an event-message track and a caption group of length 2
    // give 3.
    int primaryTrackCount = 0;
    if (enableEventMessageTrack) {
      embeddedEventMessageTrackGroup = this.trackGroups.get(embeddedEventMessageTrackGroupIndex);
      ++primaryTrackCount;
    }

    int embeddedClosedCaptionTrackGroupIndex = trackGroupInfo.embeddedClosedCaptionTrackGroupIndex;
    boolean enableCea608Track = embeddedClosedCaptionTrackGroupIndex != C.INDEX_UNSET;
    TrackGroup embeddedClosedCaptionTrackGroup = null;

    if (enableCea608Track) {
      embeddedClosedCaptionTrackGroup = this.trackGroups.get(embeddedClosedCaptionTrackGroupIndex);
      primaryTrackCount += embeddedClosedCaptionTrackGroup.length;
    }

    // Both arrays are filled together: slot k holds the format and the C track type of embedded
    // track k, with the event-message track first if present, then captions in group order.
    Format[] primaryTrackFormats = new Format[primaryTrackCount];
    int[] primaryTrackExtraTypes = new int[primaryTrackCount];
    // Write cursor into both arrays; after the two blocks it equals primaryTrackCount, so no slot
    // stays null.
    int primaryExtraTrackCount = 0;

    if (enableEventMessageTrack) {
      // Only format 0 of the event-message group is used.
      primaryTrackFormats[primaryExtraTrackCount] = embeddedEventMessageTrackGroup.getFormat(0);
      primaryTrackExtraTypes[primaryExtraTrackCount++] = C.TRACK_TYPE_METADATA;
    }

    List<Format> closedCaptionFormats = new ArrayList<>();
    if (enableCea608Track) {
      for(int i = 0; i < embeddedClosedCaptionTrackGroup.length; ++i) {
        primaryTrackFormats[primaryExtraTrackCount] = embeddedClosedCaptionTrackGroup.getFormat(i);
        primaryTrackExtraTypes[primaryExtraTrackCount] = C.TRACK_TYPE_TEXT;
        // Caption formats also go into a separate list, which is handed to the chunk source below.
        closedCaptionFormats.add(primaryTrackFormats[primaryExtraTrackCount]);
        ++primaryExtraTrackCount;
      }
    }

    // A per-track emsg handler exists only for dynamic manifests with an event-message track; in
    // every other case null is passed to the chunk source and stored with the stream.
    PlayerEmsgHandler.PlayerTrackEmsgHandler trackPlayerEmsgHandler = manifest.dynamic && enableEventMessageTrack ? this.playerEmsgHandler.newPlayerTrackEmsgHandler() : null;

    // Track type and adaptation set indices come from the group info; the period's transfer
    // listener is passed so the chunk source factory can attach it to the new data source.
    DashChunkSource chunkSource = chunkSourceFactory.createDashChunkSource(manifestLoaderErrorThrower, manifest, baseUrlExclusionList, periodIndex, trackGroupInfo.adaptationSetIndices, selection, trackGroupInfo.trackType, elapsedRealtimeOffsetMs, enableEventMessageTrack, closedCaptionFormats, trackPlayerEmsgHandler, transferListener);

    // The extra types and formats describe the embedded tracks the stream exposes beside the
    // primary one; this period is passed as the stream's callback.
    ResettingChunkStream<DashChunkSource> sampleStream = new ResettingChunkStream<>(trackGroupInfo.trackType, primaryTrackExtraTypes, primaryTrackFormats, chunkSource, this, allocator, positionUs, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher);
    // The put happens under the period's own monitor, the same lock any other code synchronizing
    // on this period takes.
    synchronized(this) {
      trackEmsgHandlerBySampleStream.put(sampleStream, trackPlayerEmsgHandler);
      return sampleStream;
    }
  }
}
