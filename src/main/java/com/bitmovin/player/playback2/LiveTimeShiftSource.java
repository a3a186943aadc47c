/*
 * Disposable contract reporting playback offset, maximum time shift and live-edge offset.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.source2.Disposable;

public interface LiveTimeShiftSource extends Disposable {
  double getPlaybackOffset();

  double getMaxTimeShift();

  double getLiveEdgeOffset();
}
