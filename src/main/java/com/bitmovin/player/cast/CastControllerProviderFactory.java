/*
 * Builds CastSessionController objects for dependency injection. The factory keeps providers for
 * the scope provider, event bus, event dispatcher and CastContext, and resolves all four on each
 * get or createController call before handing them to newInstance in that order.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.EventBus;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Field names differ from their types. For example, storeProvider supplies an EventBus, and
 * playerDataProvider supplies a ScopeProvider.
 */
public final class CastControllerProviderFactory implements Factory {
  private final Provider<ScopeProvider> playerDataProvider;

  private final Provider<EventBus> storeProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<CastContext> castContextProvider;

  public CastControllerProviderFactory(Provider<ScopeProvider> playerDataProvider, Provider<EventBus> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<CastContext> castContextProvider) {
    this.playerDataProvider = playerDataProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * A new controller is built on every call from freshly resolved provider values. No instance is
   * kept.
   */
  public CastSessionController createController() {
    return newInstance(playerDataProvider.get(), storeProvider.get(), eventEmitterProvider.get(), castContextProvider.get());
  }

  /**
   * Raw Factory entry point. The result must be cast to CastSessionController.
   */
  @Override
  public Object get() {
    return createController();
  }

  /**
   * Creates the factory without resolving any provider.
   */
  public static CastControllerProviderFactory create(Provider<ScopeProvider> playerDataProvider, Provider<EventBus> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<CastContext> castContextProvider) {
    return new CastControllerProviderFactory(playerDataProvider, storeProvider, eventEmitterProvider, castContextProvider);
  }

  /**
   * Direct construction path when the dependencies are already at hand. The argument order follows
   * the constructor.
   */
  public static CastSessionController newInstance(ScopeProvider scopeProvider, EventBus store, PlayerEventDispatcher eventEmitter, CastContext castContext) {
    return new CastSessionController(scopeProvider, store, eventEmitter, castContext);
  }
}
