/*
 * Builds DrmDataCollector objects for the injection graph from five providers. The constructor
 * only stores the providers. Each get() call resolves all five and passes the values, in
 * constructor order, to newInstance, so every call makes a new collector from whatever the
 * providers give at that moment. create wraps given providers in a new factory, and newInstance
 * lets code that already holds the values skip the providers.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for DrmDataCollector.
 */
public final class DrmSessionConfigFactory implements Factory<DrmDataCollector> {
    /**
     * Resolved into the collector's sourceId argument on each get().
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<SourceStore> storeProvider;
    private final Provider<PlayerEventSink> eventEmitterProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;

    public DrmSessionConfigFactory(Provider<String> sourceIdProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.scopeProviderProvider = scopeProviderProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public DrmDataCollector get() {
        // The providers are read on every call rather than once, so whether values are shared
        // between collectors depends on how each provider is scoped.
        return newInstance(sourceIdProvider.get(), scopeProviderProvider.get(), storeProvider.get(), eventEmitterProvider.get(), exoPlayerProvider.get());
    }

    public static DrmSessionConfigFactory create(Provider<String> sourceIdProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        // Argument order matches the constructor; swapping two providers of the same type would go
        // unnoticed by the compiler.
        return new DrmSessionConfigFactory(sourceIdProvider, scopeProviderProvider, storeProvider, eventEmitterProvider, exoPlayerProvider);
    }

    public static DrmDataCollector newInstance(String sourceId, ScopeProvider scopeProvider, SourceStore store, PlayerEventSink eventEmitter, ExoPlayerApi exoPlayer) {
        return new DrmDataCollector(sourceId, scopeProvider, store, eventEmitter, exoPlayer);
    }
}
