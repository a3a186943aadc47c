/*
 * Contract for reading live latency, time-shift offset and current time.
 */
package com.bitmovin.player.playback2;

public interface PlaybackPositionSource {
  double getLiveLatency();

  double getTimeShiftOffset();

  double getCurrentTime();
}
