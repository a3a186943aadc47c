/*
 * Contract for handlers that are handed a RemoteMediaClient and can be reset.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public interface CastMediaClientHandler {
  public void setMediaClient(RemoteMediaClient mediaClient);

  public void reset();
}
