/*
 * Dagger factory for BandwidthMeter. create returns one shared factory, and every call to get or
 * newInstance builds a new meter.
 */
package com.bitmovin.player.bandwidth;

import com.bitmovin.player.http.BandwidthMeter;

import dagger.internal.Factory;

/**
 * Injection factory for the player's bandwidth meter.
 */
public final class BandwidthMeterFactory implements Factory<BandwidthMeter> {
    /**
     * The holder class puts off building the single factory until create is first called.
     */
    private static final class InstanceHolder {
        private static final BandwidthMeterFactory INSTANCE = new BandwidthMeterFactory();
    }

    @Override
    public BandwidthMeter get() {
        return newInstance();
    }

    public static BandwidthMeterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BandwidthMeter newInstance() {
        return new BandwidthMeter();
    }
}
