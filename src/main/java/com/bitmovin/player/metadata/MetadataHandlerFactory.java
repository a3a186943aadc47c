/*
 * Builds MetadataHandler instances for Dagger. Six providers are held from construction, and each
 * get() pulls one value from every provider and passes them to the MetadataHandler constructor
 * through newInstance. Each get() constructs a new MetadataHandler; whether its dependencies are
 * shared depends on what the providers return. create is the static entry that stands in for the
 * constructor, and newInstance lets callers that already hold the dependencies skip the providers.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.dashmetadata.MetadataHandler;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for MetadataHandler.
 */
public final class MetadataHandlerFactory implements Factory<MetadataHandler> {
    /**
     * Held unresolved; a provider is asked for its value only when get() runs, never at
     * construction.
     */
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<PlayerStore> storeProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceProviderProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<LatencySynchronizer> timeServiceProvider;

    public MetadataHandlerFactory(Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<LatencySynchronizer> timeServiceProvider) {
        this.scopeProviderProvider = scopeProviderProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.timeServiceProvider = timeServiceProvider;
    }

    @Override
    public MetadataHandler get() {
        // The argument order here must match newInstance, which in turn must match the
        // MetadataHandler constructor: scope, store, dispatcher, sources, player, synchronizer.
        return newInstance(scopeProviderProvider.get(), storeProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get(), exoPlayerProvider.get(), timeServiceProvider.get());
    }

    public static MetadataHandlerFactory create(Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<LatencySynchronizer> timeServiceProvider) {
        return new MetadataHandlerFactory(scopeProviderProvider, storeProvider, eventEmitterProvider, sourceProviderProvider, exoPlayerProvider, timeServiceProvider);
    }

    public static MetadataHandler newInstance(ScopeProvider scopeProvider, PlayerStore store, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, ExoPlayerApi exoPlayer, LatencySynchronizer timeService) {
        return new MetadataHandler(scopeProvider, store, eventEmitter, sourceProvider, exoPlayer, timeService);
    }
}
