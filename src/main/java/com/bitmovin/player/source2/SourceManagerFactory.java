/*
 * Supplies SourceManagerImpl instances under dagger's Factory contract. Each get() resolves the
 * store and source-list providers and constructs a new SourceManagerImpl from them, so this
 * factory shares no instances.
 */
package com.bitmovin.player.source2;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.bitmovin.player.state.PlayerStore;

public final class SourceManagerFactory implements Factory {
    private final Provider<PlayerStore> store;
    private final Provider<SourceListManager> sourceRegistry;

    public SourceManagerImpl createInstance() {
        return provideInstance(store.get(), sourceRegistry.get());
    }

    @Override
    public Object get() {
        // Returns Object because Factory is used raw; createInstance gives the typed result.
        return createInstance();
    }

    public SourceManagerFactory(Provider<PlayerStore> provider, Provider<SourceListManager> provider2) {
        this.store = provider;
        this.sourceRegistry = provider2;
    }

    public static SourceManagerFactory create(Provider<PlayerStore> provider, Provider<SourceListManager> provider2) {
        return new SourceManagerFactory(provider, provider2);
    }

    public static SourceManagerImpl provideInstance(PlayerStore playerStore, SourceListManager sourceListManager) {
        return new SourceManagerImpl(playerStore, sourceListManager);
    }
}
