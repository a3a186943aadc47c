package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastRemoteControlApi;

public final class PlaybackStateFactory implements dagger.internal.Factory {
  private final DModule delegate;

  public PlaybackStateFactory(DModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public CastRemoteControlApi get() {
    // Asks the module on every call; no instance is cached by this factory.
    return provideCastRemoteControlApi(delegate);
  }

  public static PlaybackStateFactory create(DModule delegate) {
    return new PlaybackStateFactory(delegate);
  }

  /**
   * Usable without a factory instance; the result is whatever DModule returns.
   */
  public static CastRemoteControlApi provideCastRemoteControlApi(DModule instance) {
    return instance.provideCastRemoteControlApi();
  }
}
