/*
 * Dagger factory that constructs an HlsScteForwarder from six providers. Each get or
 * createInstance call takes one value from every provider and builds a new forwarder, with nothing
 * cached. The static create only builds the factory, and newInstance builds the forwarder directly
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

public final class SourceFactoryWithId_Dagger implements Factory<HlsScteForwarder> {
    private final Provider<String> idProvider;

    private final Provider<ScopeProvider> playerProvider;

    private final Provider<SourceStore> emitterProvider;

    private final Provider<PlayerEventSink> settingsProvider;

    private final Provider<ExoPlayerApi> sourceFactoryProvider;

    private final Provider<EventSchedule<MetadataEvent>> sourcesProvider;

    public SourceFactoryWithId_Dagger(Provider<String> idProvider,
                        Provider<ScopeProvider> playerProvider,
                        Provider<SourceStore> emitterProvider,
                        Provider<PlayerEventSink> settingsProvider,
                        Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<EventSchedule<MetadataEvent>> sourcesProvider) {
        this.idProvider = idProvider;
        this.playerProvider = playerProvider;
        this.emitterProvider = emitterProvider;
        this.settingsProvider = settingsProvider;
        this.sourceFactoryProvider = sourceFactoryProvider;
        this.sourcesProvider = sourcesProvider;
    }

    public HlsScteForwarder createInstance() {
        // Values go in a fixed order: the String id, ScopeProvider, SourceStore, PlayerEventSink,
        // ExoPlayerApi, then the MetadataEvent schedule, matching newInstance and the
        // HlsScteForwarder constructor.
        return newInstance(this.idProvider.get(), this.playerProvider.get(), this.emitterProvider.get(), this.settingsProvider.get(), this.sourceFactoryProvider.get(), this.sourcesProvider.get());
    }

    @Override
    public HlsScteForwarder get() {
        // Returns a new HlsScteForwarder on every call, so callers of get never share one instance
        // through this factory.
        return createInstance();
    }

    public static SourceFactoryWithId_Dagger create(
            Provider<String> idProvider,
                        Provider<ScopeProvider> playerProvider,
                        Provider<SourceStore> emitterProvider,
                        Provider<PlayerEventSink> settingsProvider,
                        Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<EventSchedule<MetadataEvent>> sourcesProvider) {
        // Stores the providers only; none is queried until get or createInstance runs.
        return new SourceFactoryWithId_Dagger(idProvider, playerProvider, emitterProvider, settingsProvider, sourceFactoryProvider, sourcesProvider);
    }

    public static HlsScteForwarder newInstance(String id, ScopeProvider player,
                        SourceStore emitter, PlayerEventSink settings,
                        ExoPlayerApi sourceFactory,
                        EventSchedule<MetadataEvent> sources) {
        // Builds the forwarder from values already resolved, without touching any provider.
        return new HlsScteForwarder(id, player, emitter, settings, sourceFactory, sources);
    }
}
