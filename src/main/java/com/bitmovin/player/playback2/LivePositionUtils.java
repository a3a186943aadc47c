/*
 * Converts a player position into seconds relative to a window.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.TimeConversions;

public final class LivePositionUtils {
  public static final double getPosition(WindowInformation window, long playerPosition, SourceType sourceType) {
    return computePosition(window, playerPosition, sourceType);
  }

  private static final double computePosition(WindowInformation window, long playerPosition, SourceType sourceType) {
    long positionMs;
    double windowStart;
    // VOD windows add the player position to the window time; other windows use the start time
    // specific to the source type. Either millisecond result is turned into seconds, so 125000
    // becomes 125.0.
    if (WindowInformationKt.isVodWindow(window)) {
      positionMs = WindowInformationKt.addToWindowTime(window, playerPosition);
    } else {
      positionMs = WindowInformationKt.getStartTimeForSource(window, playerPosition, sourceType);
    }
    windowStart = TimeConversions.millisToDoubleSeconds(positionMs);
    return windowStart;
  }
}
