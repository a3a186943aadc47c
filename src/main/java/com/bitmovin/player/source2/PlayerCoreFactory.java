/*
 * Builds PlaybackController instances for dependency injection. On each get, every one of the ten
 * stored providers is asked for a value, and the values are passed in a fixed order to the
 * controller constructor. The static create method wraps the providers into a factory. newInstance
 * skips the providers and builds a controller from ready values; get itself uses it.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerCoreFactory implements Factory<PlaybackController> {
  /**
   * The providers are stored, not resolved, so each dependency is fetched only when get runs, not
   * when the factory is built.
   */
  private final Provider<ScopeProvider> sessionProvider;

  private final Provider<PlayerStore> loaderProvider;

  private final Provider<PlayerEventDispatcher> networkProvider;

  private final Provider<PlayerEnvironment> environmentProvider;

  private final Provider<DeficiencyReporting> drmProvider;

  private final Provider<LatencySynchronizer> trackProvider;

  private final Provider<ExoPlayerApi> analyticsProvider;

  private final Provider<SourceCollection> eventBusProvider;

  private final Provider<PlaybackPositionSource> sourceProvider;

  private final Provider<PlaybackController3> timerProvider;

  public PlayerCoreFactory(Provider<ScopeProvider> sessionProvider,
      Provider<PlayerStore> loaderProvider, Provider<PlayerEventDispatcher> networkProvider,
      Provider<PlayerEnvironment> environmentProvider,
      Provider<DeficiencyReporting> drmProvider, Provider<LatencySynchronizer> trackProvider,
      Provider<ExoPlayerApi> analyticsProvider, Provider<SourceCollection> eventBusProvider,
      Provider<PlaybackPositionSource> sourceProvider,
      Provider<PlaybackController3> timerProvider) {
    // The constructor only stores the providers and calls none of them, so any failure inside a
    // provider surfaces at the first get instead of here.
    this.sessionProvider = sessionProvider;
    this.loaderProvider = loaderProvider;
    this.networkProvider = networkProvider;
    this.environmentProvider = environmentProvider;
    this.drmProvider = drmProvider;
    this.trackProvider = trackProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.sourceProvider = sourceProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public PlaybackController get() {
    // Calls each provider once per invocation, in constructor parameter order. Whether a provider
    // hands back a shared or a new object is up to that provider, so two calls to get may yield
    // controllers that share dependencies.
    return newInstance(sessionProvider.get(), loaderProvider.get(), networkProvider.get(), environmentProvider.get(), drmProvider.get(), trackProvider.get(), analyticsProvider.get(), eventBusProvider.get(), sourceProvider.get(), timerProvider.get());
  }

  /**
   * Builds a factory from the same ten providers in the same order as the constructor; nothing is
   * resolved yet.
   */
  public static PlayerCoreFactory create(Provider<ScopeProvider> sessionProvider,
      Provider<PlayerStore> loaderProvider, Provider<PlayerEventDispatcher> networkProvider,
      Provider<PlayerEnvironment> environmentProvider,
      Provider<DeficiencyReporting> drmProvider, Provider<LatencySynchronizer> trackProvider,
      Provider<ExoPlayerApi> analyticsProvider, Provider<SourceCollection> eventBusProvider,
      Provider<PlaybackPositionSource> sourceProvider,
      Provider<PlaybackController3> timerProvider) {
    return new PlayerCoreFactory(sessionProvider, loaderProvider, networkProvider, environmentProvider, drmProvider, trackProvider, analyticsProvider, eventBusProvider, sourceProvider, timerProvider);
  }

  /**
   * The arguments are forwarded by position to PlaybackController's constructor, so their order
   * must line up with it. Because get routes through this method, any change here changes every
   * injected controller.
   */
  public static PlaybackController newInstance(ScopeProvider session, PlayerStore loader,
      PlayerEventDispatcher network, PlayerEnvironment environment,
      DeficiencyReporting drm, LatencySynchronizer track, ExoPlayerApi analytics,
      SourceCollection eventBus, PlaybackPositionSource source, PlaybackController3 timer) {
    return new PlaybackController(session, loader, network, environment, drm, track, analytics, eventBus, source, timer);
  }
}
