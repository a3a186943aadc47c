/*
 * Adds a given offset to the time since boot, and returns wall-clock time when the offset is null.
 */
package com.bitmovin.player.config;

public final class TimeResolver {

    public static final long resolveTime(Clock receiver, Long time)
    {
        return time != null? receiver.elapsedRealtime() + time : receiver.getCurrentTime();
    }
}
