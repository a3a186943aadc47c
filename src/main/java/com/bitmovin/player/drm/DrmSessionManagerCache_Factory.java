/*
 * Dagger provider for DrmSessionManagerCache; each get creates a new cache.
 */
package com.bitmovin.player.drm;

import dagger.internal.Factory;

public final class DrmSessionManagerCache_Factory implements Factory {

    /**
     * This holder lazily creates the single provider instance on first access.
     */
    private static final class Holder {
        private static final DrmSessionManagerCache_Factory instance = new DrmSessionManagerCache_Factory();
    }

    public DrmSessionManagerCache provide() {
        return create();
    }

    @Override
    public Object get() {
        return provide();
    }

    public static DrmSessionManagerCache_Factory getInstance() {
        return Holder.instance;
    }

    public static DrmSessionManagerCache create() {
        return new DrmSessionManagerCache();
    }
}
