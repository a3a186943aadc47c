/*
 * Contract for a disposable component that reports a duration.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.source2.Disposable;

public interface DurationSource extends Disposable {
  double getDuration();
}
