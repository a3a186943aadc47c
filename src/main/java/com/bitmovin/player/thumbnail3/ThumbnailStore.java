/*
 * Contract for holding thumbnail tracks, looking up one thumbnail by time and preferred
 * resolution, and dropping all tracks.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.Resolution;

import java.util.List;

public interface ThumbnailStore {
  void addTracks(List<? extends ThumbnailTrack2> tracks);

  Thumbnail getThumbnailAt(double time, Resolution resolution);

  void clear();
}
