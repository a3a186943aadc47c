/*
 * Dagger factory returning a new DefaultVrApi on every get; the factory itself is one shared
 * instance.
 */
package com.bitmovin.player.vr;

import dagger.internal.Factory;

public final class VrApiFactory2 implements Factory {

    @Override
    public Object get() {
        return provide();
    }

    /**
     * No dependencies are needed, so provide just delegates to newInstance.
     */
    public DefaultVrApi provide() {
        return newInstance();
    }

    public static DefaultVrApi newInstance() {
        return new DefaultVrApi();
    }

    public static VrApiFactory2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Lazily created singleton instance.
    private static final class InstanceHolder {
        private static final VrApiFactory2 INSTANCE = new VrApiFactory2();
    }
}
