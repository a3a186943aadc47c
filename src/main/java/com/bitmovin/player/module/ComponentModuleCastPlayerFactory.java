/*
 * Dagger factory for the CastPlayer2 of a SessionProvidersModule. get() and the static
 * provideCastPlayer2 both return whatever the module's provideCastPlayer2 gives, unchanged,
 * whether one shared instance or a new one per call.
 */
package com.bitmovin.player.module;

import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.di2.SessionProvidersModule;

public final class ComponentModuleCastPlayerFactory implements dagger.internal.Factory<CastPlayer2> {
  private final SessionProvidersModule module;

  public ComponentModuleCastPlayerFactory(SessionProvidersModule module) {
    this.module = module;
  }

  @Override
  public CastPlayer2 get() {
    // Asks the module on every call; nothing is cached here.
    return provideCastPlayer2(module);
  }

  public static ComponentModuleCastPlayerFactory create(SessionProvidersModule module) {
    return new ComponentModuleCastPlayerFactory(module);
  }

  public static CastPlayer2 provideCastPlayer2(SessionProvidersModule instance) {
    return instance.provideCastPlayer2();
  }
}
