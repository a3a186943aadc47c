/*
 * Dagger factory that makes a Handler for the Looper given by its provider, through
 * ApplicationModule.provideHandler. Wired to LooperProvider, the result runs work on the main
 * thread.
 */
package com.bitmovin.player.di2;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerProvider implements Factory {
   /**
    * The Looper is fetched on every provideHandler call, and each call yields a new Handler.
    */
   private final Provider<Looper> looperProvider;
   private final ApplicationModule module;

   public HandlerProvider(ApplicationModule module, Provider<Looper> looperProvider) {
      this.module = module;
      this.looperProvider = looperProvider;
   }

   public Handler provideHandler() {
      return provideHandlerFrom(this.module, this.looperProvider.get());
   }

   @Override
   public Object get() {
      return this.provideHandler();
   }

   public static HandlerProvider create(ApplicationModule module, Provider<Looper> looperProvider) {
      return new HandlerProvider(module, looperProvider);
   }

   public static Handler provideHandlerFrom(ApplicationModule module, Looper looper) {
      // Throws a NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideHandler(looper));
   }
}
