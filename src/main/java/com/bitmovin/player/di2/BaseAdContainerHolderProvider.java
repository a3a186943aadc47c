/*
 * Dagger factory that supplies the AdContainerHolder built by BaseModule. Each get() goes through
 * the static method and asks the module again.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdContainerHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseAdContainerHolderProvider implements Factory {
   private final BaseModule module;

   public BaseAdContainerHolderProvider(BaseModule module) {
      this.module = module;
   }

   public static AdContainerHolder provideAdContainerHolderFrom(BaseModule module) {
      // Unlike the PlayerModule factory, this one throws a NullPointerException if the module
      // returns null.
      return Preconditions.checkNotNullFromProvides(module.provideAdContainerHolder());
   }

   public AdContainerHolder provideAdContainerHolder() {
      return provideAdContainerHolderFrom(this.module);
   }

   @Override
   public Object get() {
      return this.provideAdContainerHolder();
   }

   public static BaseAdContainerHolderProvider create(BaseModule module) {
      return new BaseAdContainerHolderProvider(module);
   }
}
