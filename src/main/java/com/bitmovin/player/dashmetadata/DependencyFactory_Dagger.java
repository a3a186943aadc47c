/*
 * Dagger factory that constructs a MetadataHandler from six providers. Each get or createInstance
 * call takes one value from every provider and builds a new handler, with nothing cached. The
 * static create only builds the factory, and newInstance builds the handler directly from values
 * the caller already holds, passing them by position.
 */
package com.bitmovin.player.dashmetadata;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyFactory_Dagger implements Factory<MetadataHandler> {
    private final Provider<ScopeProvider> playerProvider;

    private final Provider<PlayerStore> metadataProvider;

    private final Provider<PlayerEventDispatcher> eventProvider;

    private final Provider<SourceCollection> castProvider;

    private final Provider<ExoPlayerApi> sourceFactoryProvider;

    private final Provider<LatencySynchronizer> listenerProvider;

    public DependencyFactory_Dagger(Provider<ScopeProvider> playerProvider,
                        Provider<PlayerStore> metadataProvider,
                        Provider<PlayerEventDispatcher> eventProvider,
                        Provider<SourceCollection> castProvider, Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<LatencySynchronizer> listenerProvider) {
        this.playerProvider = playerProvider;
        this.metadataProvider = metadataProvider;
        this.eventProvider = eventProvider;
        this.castProvider = castProvider;
        this.sourceFactoryProvider = sourceFactoryProvider;
        this.listenerProvider = listenerProvider;
    }

    public MetadataHandler createInstance() {
        // Values go in a fixed order: ScopeProvider, PlayerStore, event dispatcher,
        // SourceCollection, ExoPlayerApi, then LatencySynchronizer, matching newInstance and the
        // MetadataHandler constructor.
        return newInstance(this.playerProvider.get(), this.metadataProvider.get(), this.eventProvider.get(), this.castProvider.get(), this.sourceFactoryProvider.get(), this.listenerProvider.get());
    }

    @Override
    public MetadataHandler get() {
        // Returns a new MetadataHandler on every call, so callers of get never share one instance
        // through this factory.
        return createInstance();
    }

    public static DependencyFactory_Dagger create(
            Provider<ScopeProvider> playerProvider,
                        Provider<PlayerStore> metadataProvider,
                        Provider<PlayerEventDispatcher> eventProvider,
                        Provider<SourceCollection> castProvider,
                        Provider<ExoPlayerApi> sourceFactoryProvider,
                        Provider<LatencySynchronizer> listenerProvider) {
        // Stores the providers only; none is queried until get or createInstance runs.
        return new DependencyFactory_Dagger(playerProvider, metadataProvider, eventProvider, castProvider, sourceFactoryProvider, listenerProvider);
    }

    public static MetadataHandler newInstance(ScopeProvider player,
                        PlayerStore metadata, PlayerEventDispatcher event,
                        SourceCollection source, ExoPlayerApi sourceFactory,
                        LatencySynchronizer listener) {
        // Builds the handler from values already resolved, without touching any provider.
        return new MetadataHandler(player, metadata, event, source, sourceFactory, listener);
    }
}
