/*
 * Dagger factory for DeviceClock. create returns one shared factory that a holder class builds
 * lazily, and get builds a new stateless DeviceClock on each call.
 */
package com.bitmovin.player.config;

import dagger.internal.Factory;

public final class DeviceClockFactory implements Factory<DeviceClock> {

    private static final class SingletonHolder {
        private static final DeviceClockFactory INSTANCE = new DeviceClockFactory();
    }

    public static DeviceClockFactory create()
    {
        return DeviceClockFactory.SingletonHolder.INSTANCE;
    }

    public static DeviceClock newInstance()
    {
        return new DeviceClock();
    }

    public DeviceClock createInstance()
    {
        return newInstance();
    }

    @Override
    public DeviceClock get() {
        return createInstance();
    }
}
