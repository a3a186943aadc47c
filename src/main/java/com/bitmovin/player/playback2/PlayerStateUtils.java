/*
 * Decides whether a newly received cast state differs from the cached one.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.casting.PlayerState;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateUtils {
  public static final boolean hasChanged(PlayerState received, PlayerState current) {
    return isDifferent(received, current);
  }

  private static final boolean isDifferent(PlayerState received, PlayerState current) {
    Double compareCurrentTime = (current == null) ? null : Double.valueOf(current.getCurrentTime());
    // A null current state makes the first comparison fail, so true is returned before current is
    // dereferenced; otherwise current time or duration must differ.
    return (!Intrinsics.areEqual(compareCurrentTime, Double.valueOf(received.getCurrentTime())) || current.getDuration() != received.getDuration());
  }
}
