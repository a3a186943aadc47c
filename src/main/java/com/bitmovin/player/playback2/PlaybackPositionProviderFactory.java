/*
 * Dagger factory that builds PlaybackPositionProvider instances from providers of the store, the
 * source collection and the player.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackPositionProviderFactory implements Factory<PlaybackPositionProvider> {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<SourceCollection> sourceProviderProvider;

  private final Provider<ExoPlayerApi> exoPlayerProvider;

  public PlaybackPositionProviderFactory(Provider<PlayerStore> storeProvider,
      Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
    this.storeProvider = storeProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public PlaybackPositionProvider get() {
    // Each call resolves the three providers again and returns a new PlaybackPositionProvider;
    // instances share state only through the objects the providers return.
    return newInstance(storeProvider.get(), sourceProviderProvider.get(), exoPlayerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get.
   */
  public static PlaybackPositionProviderFactory create(Provider<PlayerStore> storeProvider,
      Provider<SourceCollection> sourceProviderProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
    return new PlaybackPositionProviderFactory(storeProvider, sourceProviderProvider, exoPlayerProvider);
  }

  /**
   * Single construction path, used by get, with arguments in constructor order.
   */
  public static PlaybackPositionProvider newInstance(PlayerStore store,
      SourceCollection sourceProvider, ExoPlayerApi exoPlayer) {
    return new PlaybackPositionProvider(store, sourceProvider, exoPlayer);
  }
}
