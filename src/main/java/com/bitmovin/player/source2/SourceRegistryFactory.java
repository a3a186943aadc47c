/*
 * Factory that builds a SourceRegistry from providers of the event dispatcher, the store and the
 * playlist config. create wraps the providers, get and createSourceRegistry resolve them on each
 * call, and newInstance calls the constructor directly with resolved values.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;

import javax.inject.Provider;

public final class SourceRegistryFactory implements dagger.internal.Factory {
   private final Provider<PlayerEventDispatcher> eventEmitterProvider;
   private final Provider<PlayerStore> storeProvider;
   private final Provider<PlaylistConfig> playlistConfigProvider;

   public SourceRegistryFactory(
      Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<PlayerStore> storeProvider, Provider<PlaylistConfig> playlistConfigProvider
   ) {
      this.eventEmitterProvider = eventEmitterProvider;
      this.storeProvider = storeProvider;
      this.playlistConfigProvider = playlistConfigProvider;
   }

   /**
    * Resolves all three providers on every call, so each call returns a new registry that still
    * needs setConfiguration before sources can be registered.
    */
   public SourceRegistry createSourceRegistry() {
      return newInstance(this.eventEmitterProvider.get(), this.storeProvider.get(), this.playlistConfigProvider.get());
   }

   public static SourceRegistryFactory create(
      Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<PlayerStore> storeProvider, Provider<PlaylistConfig> playlistConfigProvider
   ) {
      return new SourceRegistryFactory(eventEmitterProvider, storeProvider, playlistConfigProvider);
   }

   public static SourceRegistry newInstance(PlayerEventDispatcher eventEmitter, PlayerStore store, PlaylistConfig playlistConfig) {
      return new SourceRegistry(eventEmitter, store, playlistConfig);
   }

   /**
    * Untyped Factory entry point that delegates to createSourceRegistry.
    */
   @Override
   public Object get() {
      return this.createSourceRegistry();
   }
}
