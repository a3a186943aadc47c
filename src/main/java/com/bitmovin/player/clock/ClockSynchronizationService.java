/*
 * getSynchronizedTimeMs returns System.currentTimeMillis, so its result jumps whenever the device
 * clock is changed.
 */
package com.bitmovin.player.clock;

import javax.inject.Inject;

/**
 * The wall-clock time that live DASH timing is resolved against. With no time server to
 * synchronise with, it is the device's clock.
 */
public class ClockSynchronizationService {
    @Inject
    public ClockSynchronizationService() {
    }

    public long getSynchronizedTimeMs() {
        return System.currentTimeMillis();
    }
}
