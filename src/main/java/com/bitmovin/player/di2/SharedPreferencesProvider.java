/*
 * Dagger factory that opens the app's SharedPreferences file from the injected Context through
 * ApplicationModule.provideSharedPreferences. The file name and mode are fixed in that module.
 */
package com.bitmovin.player.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory {
   /**
    * The Context is fetched on each provideSharedPreferences call, not when the factory is built.
    */
   private final Provider<Context> contextProvider;
   private final ApplicationModule module;

   public SharedPreferencesProvider(ApplicationModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public SharedPreferences provideSharedPreferences() {
      return provideSharedPreferencesFrom(this.module, this.contextProvider.get());
   }

   @Override
   public Object get() {
      return this.provideSharedPreferences();
   }

   public static SharedPreferencesProvider create(ApplicationModule module, Provider<Context> contextProvider) {
      return new SharedPreferencesProvider(module, contextProvider);
   }

   public static SharedPreferences provideSharedPreferencesFrom(ApplicationModule module, Context context) {
      // Throws a NullPointerException if the module returns null, so callers always receive a
      // preferences object.
      return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
   }
}
