/*
 * Dagger factory that builds an HlsScteForwarder from six providers. create stores the providers.
 * get resolves all six and passes them to newInstance. newInstance calls the constructor directly
 * for callers that already hold the dependencies. Each get call makes a new forwarder; whether its
 * dependencies are shared depends on the providers.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.dashmetadata.HlsScteForwarder;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for HlsScteForwarder.
 */
public final class HlsScteForwarderFactory implements Factory<HlsScteForwarder> {
    /**
     * Unlike EmsgMetadataTrackerFactory, the source id comes first and scopeProvider second,
     * matching the HlsScteForwarder constructor; any Provider<String> fits this slot.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<SourceStore> storeProvider;
    private final Provider<PlayerEventSink> eventEmitterProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<EventSchedule<MetadataEvent>> scheduleProvider;

    /**
     * Providers are stored unchecked; a null one fails only when get calls it.
     */
    public HlsScteForwarderFactory(Provider<String> sourceIdProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<EventSchedule<MetadataEvent>> scheduleProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.scopeProviderProvider = scopeProviderProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.scheduleProvider = scheduleProvider;
    }

    @Override
    public HlsScteForwarder get() {
        // Providers are resolved left to right, the source id first, on every call, so a provider
        // that creates on demand gives each forwarder fresh dependencies.
        return newInstance(sourceIdProvider.get(), scopeProviderProvider.get(), storeProvider.get(), eventEmitterProvider.get(), exoPlayerProvider.get(), scheduleProvider.get());
    }

    public static HlsScteForwarderFactory create(Provider<String> sourceIdProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<EventSchedule<MetadataEvent>> scheduleProvider) {
        // Does the same as calling the constructor.
        return new HlsScteForwarderFactory(sourceIdProvider, scopeProviderProvider, storeProvider, eventEmitterProvider, exoPlayerProvider, scheduleProvider);
    }

    public static HlsScteForwarder newInstance(String sourceId, ScopeProvider scopeProvider, SourceStore store, PlayerEventSink eventEmitter, ExoPlayerApi exoPlayer, EventSchedule<MetadataEvent> schedule) {
        // Builds without providers; each argument goes to the HlsScteForwarder constructor in the
        // same position.
        return new HlsScteForwarder(sourceId, scopeProvider, store, eventEmitter, exoPlayer, schedule);
    }
}
