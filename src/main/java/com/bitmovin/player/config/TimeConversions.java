/*
 * Converts between seconds and milliseconds. Fractional-second forms go through TimeUtils, while
 * whole-second forms use integer arithmetic here.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.util.TimeUtils;

public final class TimeConversions {

    /**
     * Rounds through whole milliseconds.
     */
    public static final long secondsToMillis(double sec)
    {
        return doubleSecondsToMillis(sec);
    }

    public static final long millisToSeconds(long msec)
    {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return msec / (long)1000;
    }

    public static final double millisToDoubleSeconds(long time)
    {
        return TimeUtils.millisToSeconds(time);
    }

    public static final long doubleSecondsToMillis(double time)
    {
        return TimeUtils.secondsToMillis(time);
    }

    public static final long longSecondsToMillis(long time)
    {
        // Inputs above Long.MAX_VALUE / 1000 overflow silently.
        return time * (long)1000;
    }
}
