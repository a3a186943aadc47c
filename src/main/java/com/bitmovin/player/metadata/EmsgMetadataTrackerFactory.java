/*
 * Dagger factory that builds an EmsgMetadataTracker from six providers. create stores the
 * providers. get resolves all six and passes them to newInstance. newInstance calls the
 * constructor directly for callers that already hold the dependencies. Each get call makes a new
 * tracker; whether its dependencies are shared depends on the providers.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.dashmetadata.EmsgMetadataTracker;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for EmsgMetadataTracker.
 */
public final class EmsgMetadataTrackerFactory implements Factory<EmsgMetadataTracker> {
    private final Provider<ScopeProvider> scopeProviderProvider;
    /**
     * Any Provider<String> fits this slot, so the compiler cannot tell the source id apart from
     * another string that is wired in.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore> storeProvider;
    private final Provider<PlayerEventSink> eventEmitterProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<EventSchedule<MetadataEvent>> scheduleProvider;

    /**
     * Providers are stored unchecked; a null one fails only when get calls it.
     */
    public EmsgMetadataTrackerFactory(Provider<ScopeProvider> scopeProviderProvider, Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<EventSchedule<MetadataEvent>> scheduleProvider) {
        this.scopeProviderProvider = scopeProviderProvider;
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.scheduleProvider = scheduleProvider;
    }

    @Override
    public EmsgMetadataTracker get() {
        // Providers are resolved left to right, scopeProvider first, on every call, so a provider
        // that creates on demand gives each tracker fresh dependencies.
        return newInstance(scopeProviderProvider.get(), sourceIdProvider.get(), storeProvider.get(), eventEmitterProvider.get(), exoPlayerProvider.get(), scheduleProvider.get());
    }

    public static EmsgMetadataTrackerFactory create(Provider<ScopeProvider> scopeProviderProvider, Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<EventSchedule<MetadataEvent>> scheduleProvider) {
        // Does the same as calling the constructor.
        return new EmsgMetadataTrackerFactory(scopeProviderProvider, sourceIdProvider, storeProvider, eventEmitterProvider, exoPlayerProvider, scheduleProvider);
    }

    public static EmsgMetadataTracker newInstance(ScopeProvider scopeProvider, String sourceId, SourceStore store, PlayerEventSink eventEmitter, ExoPlayerApi exoPlayer, EventSchedule<MetadataEvent> schedule) {
        // Builds without providers; each argument goes to the EmsgMetadataTracker constructor in
        // the same position.
        return new EmsgMetadataTracker(scopeProvider, sourceId, store, eventEmitter, exoPlayer, schedule);
    }
}
