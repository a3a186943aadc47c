/*
 * Dagger factory that reads the PlaybackControls from a PlayerComponent. Each get() asks the
 * component again through the static method and keeps nothing between calls.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.source2.PlaybackControls;

import dagger.internal.Factory;

public final class ComponentPlaybackControlsProvider implements Factory {
   private final PlayerComponent component;

   public ComponentPlaybackControlsProvider(PlayerComponent component) {
      this.component = component;
   }

   public static PlaybackControls providePlaybackControlsFrom(PlayerComponent component) {
      // There is no null check, so a null from the component reaches the caller.
      return component.getPlaybackControls();
   }

   public PlaybackControls providePlaybackControls() {
      return providePlaybackControlsFrom(this.component);
   }

   @Override
   public Object get() {
      return this.providePlaybackControls();
   }

   public static ComponentPlaybackControlsProvider create(PlayerComponent component) {
      return new ComponentPlaybackControlsProvider(component);
   }
}
