/*
 * Builds a PlaybackController2 through dagger's Factory contract. The constructor, or the static
 * create, stores seven javax.inject providers, and each get() call resolves all of them in a fixed
 * order and passes the results to provideInstance, which calls the PlaybackController2
 * constructor. Nothing is cached here, so every get() call yields a new controller; whether its
 * dependencies are shared depends on how the providers are scoped.
 */
package com.bitmovin.player.source2;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.state.PlayerStore;

public final class ControllerFactory implements Factory {
    private final Provider<ScopeProvider> context;
    private final Provider<PlayerStore> store;
    private final Provider<PlayerEventDispatcher> eventHub;
    /**
     * Both LatencySynchronizer providers have the same type, so only their position tells them
     * apart: swapping provider4 and provider5 still compiles but hands the controller the wrong
     * one.
     */
    private final Provider<LatencySynchronizer> primaryBuffer;
    private final Provider<LatencySynchronizer> secondaryBuffer;
    /**
     * The same positional rule applies to the two PlaybackControls providers, which become the
     * sixth and seventh constructor arguments.
     */
    private final Provider<PlaybackControls> primaryPlayer;
    private final Provider<PlaybackControls> secondaryPlayer;

    public PlaybackController2 createInstance() {
        return provideInstance(context.get(), store.get(), eventHub.get(), primaryBuffer.get(), secondaryBuffer.get(), primaryPlayer.get(), secondaryPlayer.get());
    }

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; callers that want the typed
        // controller call createInstance.
        return createInstance();
    }

    public ControllerFactory(Provider<ScopeProvider> provider, Provider<PlayerStore> provider2, Provider<PlayerEventDispatcher> provider3, Provider<LatencySynchronizer> provider4, Provider<LatencySynchronizer> provider5, Provider<PlaybackControls> provider6, Provider<PlaybackControls> provider7) {
        this.context = provider;
        this.store = provider2;
        this.eventHub = provider3;
        this.primaryBuffer = provider4;
        this.secondaryBuffer = provider5;
        this.primaryPlayer = provider6;
        this.secondaryPlayer = provider7;
    }

    public static ControllerFactory create(Provider<ScopeProvider> provider, Provider<PlayerStore> provider2, Provider<PlayerEventDispatcher> provider3, Provider<LatencySynchronizer> provider4, Provider<LatencySynchronizer> provider5, Provider<PlaybackControls> provider6, Provider<PlaybackControls> provider7) {
        return new ControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static PlaybackController2 provideInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlayerEventDispatcher playerEventDispatcher, LatencySynchronizer latencySynchronizer, LatencySynchronizer latencySynchronizer2, PlaybackControls playbackControls, PlaybackControls playbackControls2) {
        return new PlaybackController2(scopeProvider, playerStore, playerEventDispatcher, latencySynchronizer, latencySynchronizer2, playbackControls, playbackControls2);
    }
}
