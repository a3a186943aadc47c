package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.Resolution;

import java.util.List;

import javax.inject.Inject;

import kotlin.a.q;
import kotlin.f.b.n;

/**
 * Starts with no tracks. Lookups run against the track list as it was last assigned.
 */
public final class ThumbnailTrackStore implements ThumbnailStore {
  private List<? extends ThumbnailTrack2> tracks = q.b();

  @Inject
  public ThumbnailTrackStore() {

  }

  @Override
  public void addTracks(List<? extends ThumbnailTrack2> tracks) {
    n.d(tracks, "tracks");
    // Reassigns the list reference instead of changing the old list, so any earlier reference to
    // the list is not changed.
    this.tracks = q.c(this.tracks, tracks);
  }

  @Override
  public Thumbnail getThumbnailAt(double time, Resolution resolution) {
    n.d(resolution, "resolution");
    ThumbnailTrack2 thumbnailTrack = ThumbnailSelectorKt.selectTrack(this.tracks, resolution);
    Thumbnail thumbnail = ThumbnailSelectorKt.findThumbnail(thumbnailTrack, time);
    return thumbnail;
  }

  @Override
  public void clear() {
    tracks = q.b();
  }
}
