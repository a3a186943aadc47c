/*
 * Dagger factory for PlaybackControls. get() resolves a CastPlayer and a LatencySynchronizer, and
 * newPlaybackService hands both to PlaybackServiceModule, which subscribes the player to the
 * synchronizer and returns the player itself.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.CastPlayer;
import com.bitmovin.player.source2.PlaybackControls;

import javax.inject.Provider;

public final class PlaybackServiceFactory implements dagger.internal.Factory {
  private final Provider<CastPlayer> playbackServiceProvider;

  private final Provider<LatencySynchronizer> timeServiceProvider;

  public PlaybackServiceFactory(Provider<CastPlayer> playbackServiceProvider,
      Provider<LatencySynchronizer> timeServiceProvider) {
    this.playbackServiceProvider = playbackServiceProvider;
    this.timeServiceProvider = timeServiceProvider;
  }

  @Override
  public PlaybackControls get() {
    // Each get() runs the registration again, adding the player it receives as a listener on the
    // synchronizer it receives.
    return newPlaybackService(playbackServiceProvider.get(), timeServiceProvider.get());
  }

  public static PlaybackServiceFactory create(Provider<CastPlayer> playbackServiceProvider,
      Provider<LatencySynchronizer> timeServiceProvider) {
    return new PlaybackServiceFactory(playbackServiceProvider, timeServiceProvider);
  }

  public static PlaybackControls newPlaybackService(CastPlayer playbackService,
      LatencySynchronizer timeService) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PlaybackServiceModule.Companion.attachTimeService(playbackService, timeService));
  }
}
