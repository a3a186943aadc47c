/*
 * Disposable callback that receives the ManagedSource tied to a cast event.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.ManagedSource;

public interface CastEventListener extends Disposable {
  public void onCastEvent(ManagedSource castTrack);
}
