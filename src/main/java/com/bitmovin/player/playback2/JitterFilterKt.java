/*
 * Zeroes any value whose magnitude is below 3.0: 2.9 and -2.9 become 0.0, while 3.0 and -3.0 pass
 * unchanged.
 */
package com.bitmovin.player.playback2;

public final class JitterFilterKt {
    public static final double ignoreSmallOffset(double d) {
        return zeroSmallOffset(d);
    }

    private static final double zeroSmallOffset(double d) {
        return Math.abs(d) < 3.0 ? 0.0 : d;
    }
}
