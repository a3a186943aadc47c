/*
 * Keeps the known thumbnail tracks as one list, which addTracks extends and clear empties.
 * getThumbnailAt picks a track for the resolution and then the thumbnail for the time.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.Resolution;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailTrackStore implements ThumbnailStore {
  private List<? extends ThumbnailTrack2> tracks = CollectionsKt.emptyList();

  @Inject
  public ThumbnailTrackStore() {

  }

  @Override
  public void addTracks(List<? extends ThumbnailTrack2> tracks) {
    Intrinsics.checkNotNullParameter(tracks, "tracks");
    // plus builds a new list, so earlier tracks stay first and duplicates are kept.
    this.tracks = CollectionsKt.plus(this.tracks, tracks);
  }

  @Override
  public Thumbnail getThumbnailAt(double time, Resolution resolution) {
    Intrinsics.checkNotNullParameter(resolution, "resolution");
    // With no tracks, selectTrack yields null and the lookup returns null.
    ThumbnailTrack2 thumbnailTrack = ThumbnailSelectorKt.selectTrack(this.tracks, resolution);
    return ThumbnailSelectorKt.findThumbnail(thumbnailTrack, time);
  }

  @Override
  public void clear() {
    tracks = CollectionsKt.emptyList();
  }
}
