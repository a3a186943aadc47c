/*
 * Builds CastMediaLoader objects for dependency injection. The factory holds four providers and
 * resolves them only when get or createController runs, then passes the values to newInstance in
 * constructor order.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.config.PlayerProvider;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The field names do not match the types they hold. For example, mediaRepositoryProvider supplies
 * a PlayerProvider, so go by each field's generic type when rewiring.
 */
public final class CastControllerFactory2 implements Factory {
  private final Provider<CastMessagingService> messagingServiceProvider;

  private final Provider<PlayerProvider> mediaRepositoryProvider;

  private final Provider<ScopeProvider> playerProvider;

  private final Provider<SourceCollection> sessionProvider;

  public CastControllerFactory2(Provider<CastMessagingService> messagingServiceProvider, Provider<PlayerProvider> mediaRepositoryProvider, Provider<ScopeProvider> playerProvider, Provider<SourceCollection> sessionProvider) {
    this.messagingServiceProvider = messagingServiceProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.playerProvider = playerProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Each call asks every provider for its value again and builds a new loader. Nothing is cached
   * between calls.
   */
  public CastMediaLoader createController() {
    return newInstance(messagingServiceProvider.get(), mediaRepositoryProvider.get(), playerProvider.get(), sessionProvider.get());
  }

  /**
   * Satisfies the raw Factory contract, so callers receive an Object and must cast it to
   * CastMediaLoader.
   */
  @Override
  public Object get() {
    return createController();
  }

  /**
   * Only stores the providers. None of them is resolved here.
   */
  public static CastControllerFactory2 create(Provider<CastMessagingService> messagingServiceProvider, Provider<PlayerProvider> mediaRepositoryProvider, Provider<ScopeProvider> playerProvider, Provider<SourceCollection> sessionProvider) {
    return new CastControllerFactory2(messagingServiceProvider, mediaRepositoryProvider, playerProvider, sessionProvider);
  }

  /**
   * Lets callers pass dependencies they already have. The argument order must match the
   * CastMediaLoader constructor.
   */
  public static CastMediaLoader newInstance(CastMessagingService messagingService, PlayerProvider mediaRepository, ScopeProvider player, SourceCollection ManagedSourceSession) {
    return new CastMediaLoader(messagingService, mediaRepository, player, ManagedSourceSession);
  }
}
