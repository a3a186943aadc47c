/*
 * Builds AudioQualityManager instances for dependency injection. The eight providers are kept, and
 * each is resolved only when get is called; every call passes freshly obtained dependencies to the
 * constructor, so this factory caches no manager itself. create wraps a set of providers in a new
 * factory, while newInstance calls the constructor directly with dependencies the caller already
 * holds.
 */
package com.bitmovin.player.audioquality;

import android.os.Handler;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioQualityManagerFactory implements Factory<AudioQualityManager> {
  /**
   * Each provider field supplies the constructor parameter of its declared type.
   */
  private final Provider<PlayerEventDispatcher> trackSelectionStateProvider;

  private final Provider<SourceCollection> eventEmitterProvider;

  private final Provider<DeficiencyReporting> playerSettingsProvider;

  private final Provider<PlayerEnvironment> mediaFilterProvider;

  private final Provider<ExoPlayerApi> trackGroupProvider;

  private final Provider<BitmovinTrackSelector> networkMonitorProvider;

  private final Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;

  private final Provider<Handler> handlerProvider;

  public AudioQualityManagerFactory(Provider<PlayerEventDispatcher> trackSelectionStateProvider,
      Provider<SourceCollection> eventEmitterProvider,
      Provider<DeficiencyReporting> playerSettingsProvider,
      Provider<PlayerEnvironment> mediaFilterProvider, Provider<ExoPlayerApi> trackGroupProvider,
      Provider<BitmovinTrackSelector> networkMonitorProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider,
      Provider<Handler> handlerProvider) {
    this.trackSelectionStateProvider = trackSelectionStateProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.playerSettingsProvider = playerSettingsProvider;
    this.mediaFilterProvider = mediaFilterProvider;
    this.trackGroupProvider = trackGroupProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AudioQualityManager get() {
    // The providers are queried in constructor order on every call; whether a provider hands back
    // a shared object depends on its binding.
    return newInstance(trackSelectionStateProvider.get(), eventEmitterProvider.get(), playerSettingsProvider.get(), mediaFilterProvider.get(), trackGroupProvider.get(), networkMonitorProvider.get(), trackSelectionFactoryProvider.get(), handlerProvider.get());
  }

  public static AudioQualityManagerFactory create(
      Provider<PlayerEventDispatcher> trackSelectionStateProvider,
      Provider<SourceCollection> eventEmitterProvider,
      Provider<DeficiencyReporting> playerSettingsProvider,
      Provider<PlayerEnvironment> mediaFilterProvider,
      Provider<ExoPlayerApi> trackGroupProvider,
      Provider<BitmovinTrackSelector> networkMonitorProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider,
      Provider<Handler> handlerProvider) {
    // Only stores the providers; no dependency is resolved yet.
    return new AudioQualityManagerFactory(trackSelectionStateProvider, eventEmitterProvider, playerSettingsProvider, mediaFilterProvider, trackGroupProvider, networkMonitorProvider, trackSelectionFactoryProvider, handlerProvider);
  }

  /**
   * Argument order follows AudioQualityManager's constructor: dispatcher, source collection,
   * deficiency reporting, environment, player, track selector, selection factory, handler.
   */
  public static AudioQualityManager newInstance(PlayerEventDispatcher trackSelectionState,
      SourceCollection eventEmitter, DeficiencyReporting playerSettings,
      PlayerEnvironment environment, ExoPlayerApi trackGroup, BitmovinTrackSelector networkMonitor,
      ExoTrackSelection.Factory trackSelectionFactory, Handler mainHandler) {
    return new AudioQualityManager(trackSelectionState, eventEmitter, playerSettings, environment, trackGroup, networkMonitor, trackSelectionFactory, mainHandler);
  }
}
