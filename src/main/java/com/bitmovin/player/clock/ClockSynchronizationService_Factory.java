/*
 * create() hands out one shared factory, while get() and newInstance() build a fresh
 * ClockSynchronizationService on every call.
 */
package com.bitmovin.player.clock;


import dagger.internal.Factory;

/**
 * Injection factory for ClockSynchronizationService.
 */
public final class ClockSynchronizationService_Factory implements Factory<ClockSynchronizationService> {
    /**
     * The holder class is initialised on the first create() call, and the JVM runs that
     * initialisation only once, under its own lock.
     */
    private static final class InstanceHolder {
        private static final ClockSynchronizationService_Factory INSTANCE = new ClockSynchronizationService_Factory();
    }

    @Override
    public ClockSynchronizationService get() {
        return newInstance();
    }

    public static ClockSynchronizationService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ClockSynchronizationService newInstance() {
        return new ClockSynchronizationService();
    }
}
