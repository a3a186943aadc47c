/*
 * Disposable lookup that returns the thumbnail for a given time.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.source2.Disposable;

public interface ThumbnailProvider extends Disposable {
  Thumbnail getThumbnail(double time);
}
