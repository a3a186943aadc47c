/*
 * Dagger factory for the CastController of a SessionProvidersModule. get() and the static
 * provideCastController both delegate to the module's provideCastController, so whatever the
 * module returns, whether one shared instance or a new one per call, passes through unchanged.
 */
package com.bitmovin.player.module;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.di2.SessionProvidersModule;

public final class ComponentModuleCastControllerFactory implements dagger.internal.Factory<CastController> {
  private final SessionProvidersModule module;

  public ComponentModuleCastControllerFactory(SessionProvidersModule module) {
    this.module = module;
  }

  @Override
  public CastController get() {
    // Asks the module on every call; nothing is cached here.
    return provideCastController(module);
  }

  public static ComponentModuleCastControllerFactory create(SessionProvidersModule module) {
    return new ComponentModuleCastControllerFactory(module);
  }

  public static CastController provideCastController(SessionProvidersModule instance) {
    return instance.provideCastController();
  }
}
