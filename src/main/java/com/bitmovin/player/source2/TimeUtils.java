/*
 * Gives the seconds left until an instant in epoch seconds, measured against the system clock and
 * floored at zero for instants already past.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.config.TimeConversions;

import kotlin.ranges.RangesKt;

public final class TimeUtils {
    public static final double remainingTime(double timeInEpochSeconds) {
        return RangesKt.coerceAtLeast(timeInEpochSeconds - TimeConversions.millisToDoubleSeconds(System.currentTimeMillis()), 0.0d);
    }
}
