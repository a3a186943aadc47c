/*
 * Offers two readings: elapsedRealtime for measuring intervals and getCurrentTime for the current
 * time.
 */
package com.bitmovin.player.config;

/**
 * Clock abstraction so time sources can be replaced.
 */
public interface Clock {
    /**
     * Monotonic time since boot, unaffected by wall-clock changes.
     */
    long elapsedRealtime();

    long getCurrentTime();
}
