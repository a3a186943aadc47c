/*
 * Dagger factory that gets a CastRemoteControlApi by calling provideCastRemoteControlApi on the
 * CastModule given at construction. get() repeats that call each time, so whether instances are
 * reused depends on CastModule.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastRemoteControlApi;

public final class PlaybackStateFactory implements dagger.internal.Factory {
  private final CastModule delegate;

  public PlaybackStateFactory(CastModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public CastRemoteControlApi get() {
    return provideCastRemoteControlApi(delegate);
  }

  public static PlaybackStateFactory create(CastModule delegate) {
    return new PlaybackStateFactory(delegate);
  }

  /**
   * Usable without a factory instance; the result is whatever CastModule returns.
   */
  public static CastRemoteControlApi provideCastRemoteControlApi(CastModule instance) {
    return instance.provideCastRemoteControlApi();
  }
}
