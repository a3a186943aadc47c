/*
 * Dagger factory for CastSessionController that holds one CastModule and forwards each get() to
 * its provideCastSessionController. The static create and provide methods let callers use it with
 * or without a factory object.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastSessionController;

public final class SourceModuleFactory implements dagger.internal.Factory {
  private final CastModule delegate;

  public SourceModuleFactory(CastModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public CastSessionController get() {
    return provideCastSessionController(delegate);
  }

  public static SourceModuleFactory create(CastModule delegate) {
    return new SourceModuleFactory(delegate);
  }

  /**
   * Usable without a factory instance; the result is whatever CastModule returns.
   */
  public static CastSessionController provideCastSessionController(CastModule instance) {
    return instance.provideCastSessionController();
  }
}
