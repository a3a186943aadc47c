/*
 * Stateless Dagger factory for the VrRenderer. Its single instance lives in Holder and is created
 * on the first instance() call.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.vr.VrRenderer;

import dagger.internal.Factory;

public final class VrRendererProvider implements Factory {
   public static VrRendererProvider instance() {
      return VrRendererProvider.Holder.instance;
   }

   public static VrRenderer provideVrRenderer() {
      // There is no null check, so the null from VrModule is passed on.
      return VrModule.companion.getVrRenderer();
   }

   public VrRenderer provide() {
      return provideVrRenderer();
   }

   @Override
   public Object get() {
      return this.provide();
   }

   private static final class Holder {
      private static final VrRendererProvider instance = new VrRendererProvider();
   }
}
