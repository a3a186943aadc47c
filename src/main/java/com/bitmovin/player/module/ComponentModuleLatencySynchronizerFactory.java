/*
 * Dagger factory for the LatencySynchronizer of a SessionProvidersModule. get() and the static
 * provideTimeService both return whatever the module's provideTimeService gives, unchanged, so
 * whether instances are shared is decided by the module alone.
 */
package com.bitmovin.player.module;

import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.di2.SessionProvidersModule;

public final class ComponentModuleLatencySynchronizerFactory implements dagger.internal.Factory<LatencySynchronizer> {
  private final SessionProvidersModule module;

  public ComponentModuleLatencySynchronizerFactory(SessionProvidersModule module) {
    this.module = module;
  }

  @Override
  public LatencySynchronizer get() {
    // Asks the module on every call; nothing is cached here.
    return provideTimeService(module);
  }

  public static ComponentModuleLatencySynchronizerFactory create(SessionProvidersModule module) {
    return new ComponentModuleLatencySynchronizerFactory(module);
  }

  public static LatencySynchronizer provideTimeService(SessionProvidersModule instance) {
    return instance.provideTimeService();
  }
}
