/*
 * A dagger Factory that produces PlaybackStateSync instances from a player store, an event
 * dispatcher, the ExoPlayer adapter and a playback position source. The get method calls each of
 * the four providers once and passes the values positionally to newInstance. That method just
 * invokes the PlaybackStateSync constructor, so each get yields a new instance.
 */
package com.bitmovin.player.source2;

import javax.inject.Provider;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class SourceServiceFactory implements Factory<PlaybackStateSync> {
  private final Provider<PlayerStore> storeProvider;

  /**
   * Supplies the PlayerEventDispatcher, which is passed as the second PlaybackStateSync
   * constructor argument.
   */
  private final Provider<PlayerEventDispatcher> settingsProvider;

  private final Provider<ExoPlayerApi> playerProvider;

  /**
   * Supplies the PlaybackPositionSource, which is passed as the fourth argument.
   */
  private final Provider<PlaybackPositionSource> loaderProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public SourceServiceFactory(Provider<PlayerStore> storeProvider,
      Provider<PlayerEventDispatcher> settingsProvider, Provider<ExoPlayerApi> playerProvider,
      Provider<PlaybackPositionSource> loaderProvider) {
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.playerProvider = playerProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public PlaybackStateSync get() {
    return newInstance(storeProvider.get(), settingsProvider.get(), playerProvider.get(), loaderProvider.get());
  }

  public static SourceServiceFactory create(Provider<PlayerStore> storeProvider,
      Provider<PlayerEventDispatcher> settingsProvider, Provider<ExoPlayerApi> playerProvider,
      Provider<PlaybackPositionSource> loaderProvider) {
    return new SourceServiceFactory(storeProvider, settingsProvider, playerProvider, loaderProvider);
  }

  public static PlaybackStateSync newInstance(PlayerStore store, PlayerEventDispatcher settings,
      ExoPlayerApi player, PlaybackPositionSource loader) {
    return new PlaybackStateSync(store, settings, player, loader);
  }
}
