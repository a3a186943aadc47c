/*
 * A mutable holder for one value, the licence delay, which is zero until set.
 */
package com.bitmovin.player.api;

/**
 * How licence validation runs: the delay in milliseconds before the licence request is sent.
 */
public class LicensingConfig {
    private long delay;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
