/*
 * Dagger factory that constructs an EmsgMetadataTracker from six providers. Each get or
 * createInstance call takes one value from every provider and builds a new tracker, with nothing
 * cached. The static create only builds the factory, and newInstance builds the tracker directly
 * from values the caller already holds, passing them by position.
 */
package com.bitmovin.player.dashmetadata;

import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceFactory_Dagger implements Factory<EmsgMetadataTracker> {
    private final Provider<ScopeProvider> configProvider;

    private final Provider<String> tokenProvider;

    private final Provider<SourceStore> emitterProvider;

    private final Provider<PlayerEventSink> settingsProvider;

    private final Provider<ExoPlayerApi> sourceFactoryProvider;

    private final Provider<EventSchedule<MetadataEvent>> sourcesProvider;

    public SourceFactory_Dagger(Provider<ScopeProvider> configProvider,
                        Provider<String> tokenProvider, Provider<SourceStore> emitterProvider,
                        Provider<PlayerEventSink> settingsProvider,
                        Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<EventSchedule<MetadataEvent>> sourcesProvider) {
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
        this.emitterProvider = emitterProvider;
        this.settingsProvider = settingsProvider;
        this.sourceFactoryProvider = sourceFactoryProvider;
        this.sourcesProvider = sourcesProvider;
    }

    public EmsgMetadataTracker createInstance() {
        // Values go in a fixed order: ScopeProvider, the String token, SourceStore,
        // PlayerEventSink, ExoPlayerApi, then the MetadataEvent schedule, matching newInstance and
        // the EmsgMetadataTracker constructor.
        return newInstance(this.configProvider.get(), this.tokenProvider.get(), this.emitterProvider.get(), this.settingsProvider.get(), this.sourceFactoryProvider.get(), this.sourcesProvider.get());
    }

    @Override
    public EmsgMetadataTracker get() {
        // Returns a new EmsgMetadataTracker on every call, so callers of get never share one
        // instance through this factory.
        return createInstance();
    }

    public static SourceFactory_Dagger create(
            Provider<ScopeProvider> configProvider,
                        Provider<String> tokenProvider, Provider<SourceStore> emitterProvider,
                        Provider<PlayerEventSink> settingsProvider,
                        Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<EventSchedule<MetadataEvent>> sourcesProvider) {
        // Stores the providers only; none is queried until get or createInstance runs.
        return new SourceFactory_Dagger(configProvider, tokenProvider, emitterProvider, settingsProvider, sourceFactoryProvider, sourcesProvider);
    }

    public static EmsgMetadataTracker newInstance(ScopeProvider config,
                        String token, SourceStore emitter, PlayerEventSink settings,
                        ExoPlayerApi sourceFactory,
                        EventSchedule<MetadataEvent> sources) {
        // Builds the tracker from values already resolved, without touching any provider.
        return new EmsgMetadataTracker(config, token, emitter, settings, sourceFactory, sources);
    }
}
