/*
 * Computes how far a position in seconds lies past a window's reference offset.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.TimeConversions;

public final class TimeShiftUtils {
  public static final double getTimeShiftDelta(WindowInformation window, double position, SourceType sourceType) {
    return computeTimeShiftDelta(window, position, sourceType);
  }

  private static final double computeTimeShiftDelta(WindowInformation window, double position, SourceType sourceType) {
    double expectedWindowOffset;
    // HLS measures against the window offset and other types against the window start time; a
    // position of 90.0 with a start of 60000 ms gives 30.0.
    if (sourceType == SourceType.Hls) {
      expectedWindowOffset = TimeConversions.millisToDoubleSeconds(WindowInformationKt.getWindowOffset(window));
    } else {
      expectedWindowOffset = TimeConversions.millisToDoubleSeconds(window.getWindowStartTime());
    }
    return position - expectedWindowOffset;
  }
}
