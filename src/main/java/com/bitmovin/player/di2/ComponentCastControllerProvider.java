/*
 * Dagger factory that takes the CastController from a PlayerComponent instead of a module. Each
 * get() calls getCastController again, so whether the same object comes back depends on the
 * component.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastController;

import dagger.internal.Factory;

public final class ComponentCastControllerProvider implements Factory {
   private final PlayerComponent component;

   public ComponentCastControllerProvider(PlayerComponent component) {
      this.component = component;
   }

   public static CastController provideCastControllerFrom(PlayerComponent component) {
      // There is no null check, so a null from the component passes through.
      return component.getCastController();
   }

   public CastController provideCastController() {
      return provideCastControllerFrom(this.component);
   }

   @Override
   public Object get() {
      return this.provideCastController();
   }

   public static ComponentCastControllerProvider create(PlayerComponent component) {
      return new ComponentCastControllerProvider(component);
   }
}
