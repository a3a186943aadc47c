/*
 * Dagger factory that exposes the PlayerComponent's LatencySynchronizer for injection. Each get()
 * calls getLatencySynchronizer again, and OrchestratorProvider takes a Provider of this type.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.playback2.LatencySynchronizer;

import dagger.internal.Factory;

public final class ComponentLatencySynchronizerProvider implements Factory {
   private final PlayerComponent component;

   public ComponentLatencySynchronizerProvider(PlayerComponent component) {
      this.component = component;
   }

   public static LatencySynchronizer provideLatencySynchronizerFrom(PlayerComponent component) {
      // There is no null check, so a null from the component is passed on unchanged.
      return component.getLatencySynchronizer();
   }

   public LatencySynchronizer provideLatencySynchronizer() {
      return provideLatencySynchronizerFrom(this.component);
   }

   @Override
   public Object get() {
      return this.provideLatencySynchronizer();
   }

   public static ComponentLatencySynchronizerProvider create(PlayerComponent component) {
      return new ComponentLatencySynchronizerProvider(component);
   }
}
