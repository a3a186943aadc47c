/*
 * Dagger factory that turns the injected Context into its AssetManager through
 * ApplicationModule.provideAssetManager.
 */
package com.bitmovin.player.di2;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetManagerProvider implements Factory {
   /**
    * The Context is fetched from this provider on each provideAssetManager call, not when the
    * factory is built.
    */
   private final Provider<Context> contextProvider;
   private final ApplicationModule module;

   public AssetManagerProvider(ApplicationModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public AssetManager provideAssetManager() {
      return provideAssetManagerFrom(this.module, this.contextProvider.get());
   }

   @Override
   public Object get() {
      return this.provideAssetManager();
   }

   public static AssetManagerProvider create(ApplicationModule module, Provider<Context> contextProvider) {
      return new AssetManagerProvider(module, contextProvider);
   }

   public static AssetManager provideAssetManagerFrom(ApplicationModule module, Context context) {
      // checkNotNullFromProvides throws a NullPointerException if the module yields null, so
      // callers never get a null AssetManager.
      return Preconditions.checkNotNullFromProvides(module.provideAssetManager(context));
   }
}
