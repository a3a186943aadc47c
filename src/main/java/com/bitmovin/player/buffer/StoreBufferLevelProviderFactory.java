/*
 * Dagger factory for StoreBufferLevelProvider that wires a SourceStore together with a
 * TimeBufferLevelProvider. get delegates to createInstance, which resolves both providers on each
 * call.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreBufferLevelProviderFactory implements Factory<StoreBufferLevelProvider> {
    /**
     * Supplies the local provider that getLevel falls back to whenever no remote connection is in
     * progress.
     */
    private final Provider<TimeBufferLevelProvider> localBufferLevelProvider;
    private final Provider<SourceStore> storeProvider;

    public StoreBufferLevelProviderFactory(Provider<SourceStore> storeProvider, Provider<TimeBufferLevelProvider> localBufferLevelProvider) {
        this.storeProvider = storeProvider;
        this.localBufferLevelProvider = localBufferLevelProvider;
    }

    @Override
    public StoreBufferLevelProvider get() {
        return createInstance();
    }

    public StoreBufferLevelProvider createInstance() {
        // Order must be store first, then the local provider, as in the constructor; each call
        // yields a new instance.
        return newInstance(this.storeProvider.get(), this.localBufferLevelProvider.get());
    }

    public static StoreBufferLevelProviderFactory create(Provider<SourceStore> storeProvider, Provider<TimeBufferLevelProvider> localBufferLevelProvider) {
        return new StoreBufferLevelProviderFactory(storeProvider, localBufferLevelProvider);
    }

    public static StoreBufferLevelProvider newInstance(SourceStore store, TimeBufferLevelProvider localBufferLevelProvider) {
        return new StoreBufferLevelProvider(store, localBufferLevelProvider);
    }
}
