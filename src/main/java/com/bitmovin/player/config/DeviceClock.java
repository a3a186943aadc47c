/*
 * Reads time from the device: milliseconds since boot, which count deep sleep and ignore clock
 * changes, and wall-clock time in epoch milliseconds.
 */
package com.bitmovin.player.config;

import android.os.SystemClock;

import javax.inject.Inject;

/**
 * Clock backed by the Android system clocks.
 */
public final class DeviceClock implements Clock {


    @Inject
    public DeviceClock()
    {
    }

    @Override
    public long elapsedRealtime()
    {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }
}
