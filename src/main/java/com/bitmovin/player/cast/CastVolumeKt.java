/*
 * Converts a CastSession's volume to a whole percentage by rounding. For example, 0.426 gives 43.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastSession;

import kotlin.math.MathKt;

public final class CastVolumeKt {
  private static final int getRoundedVolumePercent(CastSession castSession) {
    double volume = castSession.getVolume();

    return MathKt.roundToInt(volume * 100);
  }

  public static final int getVolumePercentOf(CastSession castSession) {
    return getRoundedVolumePercent(castSession);
  }
}
