/*
 * Dagger factory that gets the main Looper from the injected Context through
 * ApplicationModule.provideLooper. HandlerProvider can take this factory as the Provider of its
 * Looper.
 */
package com.bitmovin.player.di2;

import android.content.Context;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LooperProvider implements Factory {
   /**
    * The Context is fetched on each provideLooper call rather than stored when the factory is
    * built.
    */
   private final Provider<Context> contextProvider;
   private final ApplicationModule module;

   public LooperProvider(ApplicationModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public Looper provideLooper() {
      return provideLooperFrom(this.module, this.contextProvider.get());
   }

   @Override
   public Object get() {
      return this.provideLooper();
   }

   public static LooperProvider create(ApplicationModule module, Provider<Context> contextProvider) {
      return new LooperProvider(module, contextProvider);
   }

   public static Looper provideLooperFrom(ApplicationModule module, Context context) {
      // Throws a NullPointerException if the module yields null.
      return Preconditions.checkNotNullFromProvides(module.provideLooper(context));
   }
}
