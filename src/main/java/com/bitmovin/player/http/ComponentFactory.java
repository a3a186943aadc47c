/*
 * Dagger factory that hands out a new BandwidthMeter on every get call, while the factory itself
 * is one shared instance.
 */
package com.bitmovin.player.http;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory {
    public static ComponentFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static BandwidthMeter newComponent() {
        return new BandwidthMeter();
    }

    @Override
    public Object get() {
        return createComponent();
    }

    public BandwidthMeter createComponent() {
        return newComponent();
    }

    /**
     * The holder class is loaded only on the first getInstance call, which creates the singleton
     * lazily and without locking.
     */
    private static final class InstanceHolder {
        private static final ComponentFactory INSTANCE = new ComponentFactory();
    }
}
