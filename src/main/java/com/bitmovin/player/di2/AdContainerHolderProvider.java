/*
 * Dagger factory that supplies the AdContainerHolder held by a PlayerModule. get(), the instance
 * method and create() all lead to the static provideAdContainerHolderFrom, so the module is asked
 * again on every call.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdContainerHolder;

import dagger.internal.Factory;

public final class AdContainerHolderProvider implements Factory {
   private final PlayerModule module;

   public AdContainerHolderProvider(PlayerModule module) {
      this.module = module;
   }

   public static AdContainerHolder provideAdContainerHolderFrom(PlayerModule module) {
      // There is no null check here, so a null from the module reaches the caller unchanged.
      return module.provideAdContainerHolder();
   }

   public AdContainerHolder provideAdContainerHolder() {
      return provideAdContainerHolderFrom(this.module);
   }

   @Override
   public Object get() {
      return this.provideAdContainerHolder();
   }

   public static AdContainerHolderProvider create(PlayerModule module) {
      return new AdContainerHolderProvider(module);
   }
}
