/*
 * Dependency-injection factory that builds a new PlaylistTransitionTracker on each get or
 * createTracker call. It reads the store, ExoPlayer adapter, dispatcher and source collection from
 * its providers at that moment. Each tracker registers an ExoPlayer listener in its constructor,
 * so every call adds a listener that only that tracker's dispose removes. The static create and
 * newInstance mirror the instance methods.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import javax.inject.Provider;

public final class PlaylistTransitionTrackerFactory implements dagger.internal.Factory {
    private final Provider<PlayerStore> storeProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceProviderProvider;

    /**
     * Providers are only held here, not resolved, so building the factory has no side effects.
     */
    public PlaylistTransitionTrackerFactory(Provider<PlayerStore> provider, Provider<ExoPlayerApi> provider2, Provider<PlayerEventDispatcher> provider3, Provider<SourceCollection> provider4) {
        this.storeProvider = provider;
        this.exoPlayerProvider = provider2;
        this.eventEmitterProvider = provider3;
        this.sourceProviderProvider = provider4;
    }

    public PlaylistTransitionTracker createTracker() {
        // Argument order must match the tracker constructor: store, ExoPlayer adapter, dispatcher,
        // source collection.
        return newInstance(storeProvider.get(), exoPlayerProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
    }

    @Override
    public Object get() {
        return createTracker();
    }

    public static PlaylistTransitionTrackerFactory create(Provider<PlayerStore> provider, Provider<ExoPlayerApi> provider2, Provider<PlayerEventDispatcher> provider3, Provider<SourceCollection> provider4) {
        return new PlaylistTransitionTrackerFactory(provider, provider2, provider3, provider4);
    }

    public static PlaylistTransitionTracker newInstance(PlayerStore store, ExoPlayerApi exoPlayer, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider) {
        return new PlaylistTransitionTracker(store, exoPlayer, eventEmitter, sourceProvider);
    }
}
