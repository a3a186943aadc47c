/*
 * Raises any value below TimeConversions.millisToDoubleSeconds(25) up to that floor; values at or
 * above it pass unchanged.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.config.TimeConversions;

public final class LatencyClampKt {
    public static final double clampLatency(double d) {
        return clampToMaximum(d);
    }

    private static final double clampToMaximum(double d) {
        return kotlin.ranges.RangesKt.coerceAtLeast(d, TimeConversions.millisToDoubleSeconds(25L));
    }
}
