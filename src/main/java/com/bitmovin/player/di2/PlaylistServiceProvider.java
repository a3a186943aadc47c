/*
 * Dagger factory that builds the PlayerReducer for a playlist. It pulls the PlayerConfig and
 * PlaylistConfig from their providers and passes both to PlaylistModule's companion.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.state.PlayerReducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaylistServiceProvider implements Factory {
   /**
    * Both configs are fetched anew on each get(), so each call builds a separate reducer from the
    * current values.
    */
   private final Provider<PlayerConfig> configProvider;
   private final Provider<PlaylistConfig> playlistProvider;

   public PlaylistServiceProvider(Provider<PlayerConfig> configProvider, Provider<PlaylistConfig> playlistProvider) {
      this.configProvider = configProvider;
      this.playlistProvider = playlistProvider;
   }

   public PlayerReducer providePlaylistService() {
      // The arguments go in the order player config, then playlist config, which matches the
      // companion's signature.
      return providePlaylistServiceFrom(this.configProvider.get(), this.playlistProvider.get());
   }

   @Override
   public Object get() {
      return this.providePlaylistService();
   }

   public static PlaylistServiceProvider create(Provider<PlayerConfig> configProvider, Provider<PlaylistConfig> playlistProvider) {
      return new PlaylistServiceProvider(configProvider, playlistProvider);
   }

   public static PlayerReducer providePlaylistServiceFrom(PlayerConfig config, PlaylistConfig playlistConfig) {
      // An empty playlist throws inside the companion before this check runs. A null result throws
      // a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(PlaylistModule.companion.providePlaylistService(config, playlistConfig));
   }
}
