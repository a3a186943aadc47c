/*
 * Dagger-style factory that builds a CastPlayer from eight providers. get and createCastPlayer
 * pull a value from every provider and pass them to newInstance, which calls the constructor
 * directly. create only wraps the providers in a new factory. Each call builds a new CastPlayer,
 * and its constructor registers listeners on the event dispatcher, the messaging service and the
 * CastContext, so each instance needs its own dispose.
 */
package com.bitmovin.player.source2;

import android.os.Handler;

import com.bitmovin.player.cast.CastMediaLoader;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;

import javax.inject.Provider;

/**
 * The providers are only stored here and none is resolved when the factory is built, so a failing
 * provider surfaces only when a player is created.
 */
public final class CastPlayerFactory implements dagger.internal.Factory {
   private final Provider<PlayerStore> storeProvider;
   private final Provider<SourceCollection> sourceProviderProvider;
   private final Provider<CastContext> castContextProvider;
   private final Provider<CastMessagingService> castMessagingServiceProvider;
   private final Provider<CastMediaLoader> castMediaLoaderProvider;
   private final Provider<Handler> mainHandlerProvider;
   private final Provider<PlayerEventDispatcher> eventEmitterProvider;
   private final Provider<PlayerEnvironment> configServiceProvider;

   public CastPlayerFactory(
      Provider<PlayerStore> storeProvider,
      Provider<SourceCollection> sourceProviderProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider
   ) {
      this.storeProvider = storeProvider;
      this.sourceProviderProvider = sourceProviderProvider;
      this.castContextProvider = castContextProvider;
      this.castMessagingServiceProvider = castMessagingServiceProvider;
      this.castMediaLoaderProvider = castMediaLoaderProvider;
      this.mainHandlerProvider = mainHandlerProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
   }

   /**
    * Resolves the providers in constructor-parameter order on each call. Whether a provider
    * returns a shared or a new object is up to that provider, so several players may share the
    * same store, dispatcher or handler.
    */
   public CastPlayer createCastPlayer() {
      return newInstance(
          this.storeProvider.get(),
          this.sourceProviderProvider.get(),
          this.castContextProvider.get(),
          this.castMessagingServiceProvider.get(),
          this.castMediaLoaderProvider.get(),
          this.mainHandlerProvider.get(),
          this.eventEmitterProvider.get(),
          this.configServiceProvider.get()
      );
   }

   public static CastPlayerFactory create(
      Provider<PlayerStore> storeProvider,
      Provider<SourceCollection> sourceProviderProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider
   ) {
      return new CastPlayerFactory(storeProvider, sourceProviderProvider, castContextProvider, castMessagingServiceProvider,
          castMediaLoaderProvider, mainHandlerProvider, eventEmitterProvider, configServiceProvider);
   }

   /**
    * Skips the providers; callers that already hold the resolved dependencies construct the player
    * through this.
    */
   public static CastPlayer newInstance(
      PlayerStore store,
      SourceCollection sourceProvider,
      CastContext castContext,
      CastMessagingService castMessagingService,
      CastMediaLoader castMediaLoader,
      Handler mainHandler,
      PlayerEventDispatcher eventEmitter,
      PlayerEnvironment configService
   ) {
      return new CastPlayer(store, sourceProvider, castContext, castMessagingService, castMediaLoader, mainHandler, eventEmitter, configService);
   }

   /**
    * Untyped entry point of the Factory interface; it delegates to createCastPlayer, so every get
    * builds a new player.
    */
   @Override
   public Object get() {
      return this.createCastPlayer();
   }
}
