/*
 * Dagger factory for the PlaybackControls of a SessionProvidersModule. get() and the static
 * providePlaybackControls both return whatever the module's providePlaybackControls gives,
 * unchanged, so whether instances are shared is decided by the module alone.
 */
package com.bitmovin.player.module;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.di2.SessionProvidersModule;

public final class ComponentModulePlaybackControlsFactory implements dagger.internal.Factory<PlaybackControls> {
  private final SessionProvidersModule module;

  public ComponentModulePlaybackControlsFactory(SessionProvidersModule module) {
    this.module = module;
  }

  @Override
  public PlaybackControls get() {
    // Asks the module on every call; nothing is cached here.
    return providePlaybackControls(module);
  }

  public static ComponentModulePlaybackControlsFactory create(SessionProvidersModule module) {
    return new ComponentModulePlaybackControlsFactory(module);
  }

  public static PlaybackControls providePlaybackControls(SessionProvidersModule instance) {
    return instance.providePlaybackControls();
  }
}
