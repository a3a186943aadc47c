package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastSessionController;

public final class SourceModuleFactory implements dagger.internal.Factory {
  private final DModule delegate;

  public SourceModuleFactory(DModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public CastSessionController get() {
    // Asks the module on every call; no instance is cached by this factory.
    return provideCastSessionController(delegate);
  }

  public static SourceModuleFactory create(DModule delegate) {
    return new SourceModuleFactory(delegate);
  }

  /**
   * Usable without a factory instance; the result is whatever DModule returns.
   */
  public static CastSessionController provideCastSessionController(DModule instance) {
    return instance.provideCastSessionController();
  }
}
