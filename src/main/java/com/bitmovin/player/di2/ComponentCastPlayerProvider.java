/*
 * Dagger factory that reads the CastPlayer from a PlayerComponent. Every get() calls getCastPlayer
 * on the component again rather than keeping a copy.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.source2.CastPlayer;

import dagger.internal.Factory;

public final class ComponentCastPlayerProvider implements Factory {
   private final PlayerComponent component;

   public ComponentCastPlayerProvider(PlayerComponent component) {
      this.component = component;
   }

   public static CastPlayer provideCastPlayerFrom(PlayerComponent component) {
      // There is no null check, so a null from the component reaches the caller.
      return component.getCastPlayer();
   }

   public CastPlayer provideCastPlayer() {
      return provideCastPlayerFrom(this.component);
   }

   @Override
   public Object get() {
      return this.provideCastPlayer();
   }

   public static ComponentCastPlayerProvider create(PlayerComponent component) {
      return new ComponentCastPlayerProvider(component);
   }
}
