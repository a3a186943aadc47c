/*
 * Dagger factory for CastEventListener. It forwards every get() to provideCastEventListener on the
 * SessionProvidersModule passed at construction, and the static method lets code call it without
 * building a factory.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastEventListener;

public final class SessionFactory implements dagger.internal.Factory {
  private final SessionProvidersModule delegate;

  public SessionFactory(SessionProvidersModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public CastEventListener get() {
    return provideCastEventListener(delegate);
  }

  public static SessionFactory create(SessionProvidersModule delegate) {
    return new SessionFactory(delegate);
  }

  public static CastEventListener provideCastEventListener(SessionProvidersModule instance) {
    return instance.provideCastEventListener();
  }
}
