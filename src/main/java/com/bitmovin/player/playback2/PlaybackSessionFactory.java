/*
 * Dagger factory that builds PlayheadModeProcessor instances from five providers; get resolves
 * them all and delegates to newInstance, while create only wraps them.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackSessionFactory implements Factory<PlayheadModeProcessor> {
  /**
   * The five fields are in the same order as the PlayheadModeProcessor constructor's parameters,
   * the order that get and newInstance reproduce.
   */
  private final Provider<ScopeProvider> engineProvider;

  private final Provider<PlayerStore> storeProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<SourceCollection> sourceProviderProvider;

  private final Provider<ExoPlayerApi> exoPlayerProvider;

  /**
   * Keeps the providers unresolved, so no dependency is created before get.
   */
  public PlaybackSessionFactory(Provider<ScopeProvider> engineProvider,
      Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<SourceCollection> sourceProviderProvider,
      Provider<ExoPlayerApi> exoPlayerProvider) {
    this.engineProvider = engineProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public PlayheadModeProcessor get() {
    // Resolves every provider on each call, so each returned processor is new while its
    // dependencies are whatever the providers hand out.
    return newInstance(engineProvider.get(), storeProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get(), exoPlayerProvider.get());
  }

  public static PlaybackSessionFactory create(Provider<ScopeProvider> engineProvider,
      Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<SourceCollection> sourceProviderProvider,
      Provider<ExoPlayerApi> exoPlayerProvider) {
    // Static counterpart to the constructor, taking the same providers in the same order.
    return new PlaybackSessionFactory(engineProvider, storeProvider, eventEmitterProvider, sourceProviderProvider, exoPlayerProvider);
  }

  public static PlayheadModeProcessor newInstance(ScopeProvider engine, PlayerStore store,
      PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider,
      ExoPlayerApi exoPlayer) {
    // Direct construction from resolved dependencies, the only path get uses.
    return new PlayheadModeProcessor(engine, store, eventEmitter, sourceProvider, exoPlayer);
  }
}
