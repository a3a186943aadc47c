/*
 * Dagger factory that assembles a LowLatencySynchronizer from nine injected providers. get
 * resolves every provider and passes the results to newInstance, which calls the constructor with
 * the same argument order; create only wraps the providers without resolving them.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.buffer.BufferSufficiency;
import com.bitmovin.player.config.Clock;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackControllerFactory implements Factory<LowLatencySynchronizer> {
  /**
   * These nine fields are in the same order as the synchronizer constructor's parameters, the
   * order that get and newInstance reproduce.
   */
  private final Provider<ScopeProvider> engineProvider;

  private final Provider<PlayerStore> storeProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<PlayerEnvironment> configServiceProvider;

  /**
   * Yields a PlaybackPositionSource; PlaybackPositionProvider is one implementation in this
   * package.
   */
  private final Provider<PlaybackPositionSource> positionSourceProvider;

  private final Provider<BufferSufficiency> sessionManagerProvider;

  private final Provider<ExoPlayerApi> exoPlayerProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Yields the LiveTimeShiftSource, a disposable contract declared in this package.
   */
  private final Provider<LiveTimeShiftSource> timeShiftSourceProvider;

  /**
   * Stores the providers only; no dependency is created until get is called.
   */
  public PlaybackControllerFactory(Provider<ScopeProvider> engineProvider,
      Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider,
      Provider<PlaybackPositionSource> positionSourceProvider,
      Provider<BufferSufficiency> sessionManagerProvider,
      Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> clockProvider,
      Provider<LiveTimeShiftSource> timeShiftSourceProvider) {
    this.engineProvider = engineProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
    this.positionSourceProvider = positionSourceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.clockProvider = clockProvider;
    this.timeShiftSourceProvider = timeShiftSourceProvider;
  }

  @Override
  public LowLatencySynchronizer get() {
    // Each call resolves all nine providers anew and builds a fresh synchronizer, so whether
    // shared instances come back depends on the providers' own scoping.
    return newInstance(engineProvider.get(), storeProvider.get(), eventEmitterProvider.get(), configServiceProvider.get(), positionSourceProvider.get(), sessionManagerProvider.get(), exoPlayerProvider.get(), clockProvider.get(), timeShiftSourceProvider.get());
  }

  /**
   * Static helper taking the same nine providers in the same order as the constructor.
   */
  public static PlaybackControllerFactory create(Provider<ScopeProvider> engineProvider,
      Provider<PlayerStore> storeProvider, Provider<PlayerEventDispatcher> eventEmitterProvider,
      Provider<PlayerEnvironment> configServiceProvider,
      Provider<PlaybackPositionSource> positionSourceProvider,
      Provider<BufferSufficiency> sessionManagerProvider,
      Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> clockProvider,
      Provider<LiveTimeShiftSource> timeShiftSourceProvider) {
    return new PlaybackControllerFactory(engineProvider, storeProvider, eventEmitterProvider, configServiceProvider, positionSourceProvider, sessionManagerProvider, exoPlayerProvider, clockProvider, timeShiftSourceProvider);
  }

  public static LowLatencySynchronizer newInstance(ScopeProvider engine, PlayerStore store,
      PlayerEventDispatcher eventEmitter, PlayerEnvironment configService,
      PlaybackPositionSource positionSource, BufferSufficiency sessionManager, ExoPlayerApi exoPlayer,
      Clock clock, LiveTimeShiftSource timeShiftSource) {
    // Builds the synchronizer directly from resolved dependencies and is the single construction
    // path get uses.
    return new LowLatencySynchronizer(engine, store, eventEmitter, configService, positionSource, sessionManager, exoPlayer, clock, timeShiftSource);
  }
}
