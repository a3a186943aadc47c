/*
 * Builds CastSessionListener2 objects for dependency injection. The factory holds providers for
 * the player store, event dispatcher and messaging service, and resolves all three on each get or
 * createListener call, passing them to newInstance in constructor order.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastSessionListenerFactory implements Factory {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<CastMessagingService> messagingServiceProvider;

  public CastSessionListenerFactory(Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<CastMessagingService> messagingServiceProvider) {
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  /**
   * Every call resolves the providers and returns a new listener. No instance is cached.
   */
  public CastSessionListener2 createListener() {
    return newInstance(storeProvider.get(), eventEmitterProvider.get(), messagingServiceProvider.get());
  }

  /**
   * Raw Factory entry point. The caller must cast the result to CastSessionListener2.
   */
  @Override
  public Object get() {
    return createListener();
  }

  public static CastSessionListenerFactory create(Provider<PlayerStore> storeProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<CastMessagingService> messagingServiceProvider) {
    return new CastSessionListenerFactory(storeProvider, eventEmitterProvider, messagingServiceProvider);
  }

  /**
   * Goes through the listener's constructor, so a null argument fails its null checks.
   */
  public static CastSessionListener2 newInstance(PlayerStore store, PlayerEventDispatcher eventEmitter, CastMessagingService castMessagingService) {
    return new CastSessionListener2(store, eventEmitter, castMessagingService);
  }
}
