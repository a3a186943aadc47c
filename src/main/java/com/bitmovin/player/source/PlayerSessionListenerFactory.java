/*
 * Dagger factory for PlayerSessionListener. Each get or createInstance call pulls a store, a
 * source collection and a player from the providers and constructs a new listener, which registers
 * itself with that player at once, so each returned listener needs its own dispose. The static
 * helpers build the factory or a listener from plain values.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSessionListenerFactory implements Factory {
    private final Provider<PlayerStore> storeProvider;
    private final Provider<SourceCollection> sourceProviderProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;

    public PlayerSessionListenerFactory(Provider<PlayerStore> storeProvider, Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        this.storeProvider = storeProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    public PlayerSessionListener createInstance() {
        // Provider values are passed in the constructor's parameter order: store, source
        // collection, player.
        return newInstance(this.storeProvider.get(), this.sourceProviderProvider.get(), this.exoPlayerProvider.get());
    }

    @Override
    public Object get() {
        return this.createInstance();
    }

    public static PlayerSessionListenerFactory newFactory(Provider<PlayerStore> storeProvider, Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        return new PlayerSessionListenerFactory(storeProvider, sourceProviderProvider, exoPlayerProvider);
    }

    public static PlayerSessionListener newInstance(PlayerStore store, SourceCollection sourceProvider, ExoPlayerApi exoPlayer) {
        return new PlayerSessionListener(store, sourceProvider, exoPlayer);
    }
}
