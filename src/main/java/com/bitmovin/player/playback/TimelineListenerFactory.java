/*
 * A Dagger factory that builds a TimelineListener from a source id, a source store and an
 * ExoPlayer API.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.TimelineListener;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineListenerFactory implements Factory<TimelineListener> {
  private final Provider<String> sourceIdProvider;

  private final Provider<SourceStore> storeProvider;

  private final Provider<ExoPlayerApi> exoPlayerProvider;

  public TimelineListenerFactory(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider,
      Provider<ExoPlayerApi> exoPlayerProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.storeProvider = storeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public TimelineListener get() {
    // All three providers are asked on each call, so every get builds a new listener with whatever
    // they return at that moment.
    return newInstance(sourceIdProvider.get(), storeProvider.get(), exoPlayerProvider.get());
  }

  public static TimelineListenerFactory create(Provider<String> sourceIdProvider,
      Provider<SourceStore> storeProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
    return new TimelineListenerFactory(sourceIdProvider, storeProvider, exoPlayerProvider);
  }

  /**
   * Can be called directly with ready values, without any providers.
   */
  public static TimelineListener newInstance(String sourceId, SourceStore store, ExoPlayerApi exoPlayer) {
    return new TimelineListener(sourceId, store, exoPlayer);
  }
}
