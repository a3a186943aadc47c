/*
 * Dagger factory that builds CastPlaybackTracker instances from providers of its three
 * dependencies.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastPlaybackTrackerFactory implements Factory<CastPlaybackTracker> {
  private final Provider<CastMessagingService> castMessagingServiceProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<PlayerEnvironment> configServiceProvider;

  public CastPlaybackTrackerFactory(Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider) {
    this.castMessagingServiceProvider = castMessagingServiceProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public CastPlaybackTracker get() {
    // Each call asks every provider again and constructs a new tracker, and each new tracker
    // subscribes to cast messages in its constructor.
    return newInstance(castMessagingServiceProvider.get(), eventEmitterProvider.get(), configServiceProvider.get());
  }

  /**
   * Wraps the given providers without resolving them; resolution happens later in get.
   */
  public static CastPlaybackTrackerFactory create(
      Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider) {
    return new CastPlaybackTrackerFactory(castMessagingServiceProvider, eventEmitterProvider, configServiceProvider);
  }

  /**
   * Direct construction path that get uses, with arguments in the tracker constructor's order.
   */
  public static CastPlaybackTracker newInstance(CastMessagingService castMessagingService,
      PlayerEventDispatcher eventEmitter, PlayerEnvironment configService) {
    return new CastPlaybackTracker(castMessagingService, eventEmitter, configService);
  }
}
