/*
 * Builds SubtitleTrackControllerImpl objects for Dagger injection. It holds one Provider for each
 * constructor dependency. Each get() or create() call pulls one value from every provider and
 * hands them, in constructor order, to newInstance. The static of() only wraps the seven
 * providers, and newInstance can also be called directly with ready values.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleTrackControllerFactory implements Factory<SubtitleTrackControllerImpl> {
  private final Provider<PlayerEventDispatcher> eventBusProvider;

  private final Provider<SourceCollection> sourceManagerProvider;

  private final Provider<PlayerEnvironment> playerConfigProvider;

  private final Provider<LatencySynchronizer> playbackClockProvider;

  private final Provider<AudioController> audioTrackProvider;

  /**
   * Supplies the player object that the controller uses for cue callbacks and for looking up
   * renderers.
   */
  private final Provider<ExoPlayerApi> cueSourceProvider;

  private final Provider<BitmovinTrackSelector> trackSelectorProvider;

  public SubtitleTrackControllerFactory(
      Provider<PlayerEventDispatcher> eventBusProvider,
      Provider<SourceCollection> sourceManagerProvider,
      Provider<PlayerEnvironment> playerConfigProvider,
      Provider<LatencySynchronizer> playbackClockProvider,
      Provider<AudioController> audioTrackProvider,
      Provider<ExoPlayerApi> cueSourceProvider,
      Provider<BitmovinTrackSelector> trackSelectorProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sourceManagerProvider = sourceManagerProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.playbackClockProvider = playbackClockProvider;
    this.audioTrackProvider = audioTrackProvider;
    this.cueSourceProvider = cueSourceProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  /**
   * Calls get() on every provider each time, so each controller built receives whatever the
   * providers return at that moment. The arguments must stay in the same order as newInstance's
   * parameters.
   */
  public SubtitleTrackControllerImpl create() {
    return newInstance(
  eventBusProvider.get(),
  sourceManagerProvider.get(),
  playerConfigProvider.get(),
  playbackClockProvider.get(),
  audioTrackProvider.get(),
  cueSourceProvider.get(),
  trackSelectorProvider.get());
  }

  @Override
  public SubtitleTrackControllerImpl get() {
    // Delegates to create(), so every get() builds a new controller instead of returning a cached
    // one.
    return create();
  }

  public static SubtitleTrackControllerFactory of(
      Provider<PlayerEventDispatcher> eventBusProvider,
      Provider<SourceCollection> sourceManagerProvider,
      Provider<PlayerEnvironment> playerConfigProvider,
      Provider<LatencySynchronizer> playbackClockProvider,
      Provider<AudioController> audioTrackProvider,
      Provider<ExoPlayerApi> cueSourceProvider,
      Provider<BitmovinTrackSelector> trackSelectorProvider) {
    return new SubtitleTrackControllerFactory(
        eventBusProvider,
        sourceManagerProvider,
        playerConfigProvider,
        playbackClockProvider,
        audioTrackProvider,
        cueSourceProvider,
        trackSelectorProvider
    );
  }

  /**
   * Constructing the controller has side effects. Its constructor registers listeners, disables
   * the text renderer and loads subtitle tracks from the first source's config.
   */
  public static SubtitleTrackControllerImpl newInstance(
      PlayerEventDispatcher eventBus,
      SourceCollection sourceManager,
      PlayerEnvironment playerConfig,
      LatencySynchronizer playbackClock,
      AudioController audioTrackProvider,
      ExoPlayerApi cueSource,
      BitmovinTrackSelector trackSelector) {
    return new SubtitleTrackControllerImpl(
      eventBus,
      sourceManager,
      playerConfig,
      playbackClock,
      audioTrackProvider,
      cueSource,
      trackSelector);
  }
}
