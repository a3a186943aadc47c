/*
 * Dagger factory that builds a SubtitleMediaSourceFactory. It resolves the DeficiencyReporting
 * provider on every get, so each call yields a new instance.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.error.DeficiencyReporting;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubtitleMediaSourceFactoryProvider implements Factory {
   private final Provider<DeficiencyReporting> deficiencyServiceProvider;

   public SubtitleMediaSourceFactoryProvider(Provider<DeficiencyReporting> deficiencyServiceProvider) {
      this.deficiencyServiceProvider = deficiencyServiceProvider;
   }

   public SubtitleMediaSourceFactory createInstance() {
      return newInstance(this.deficiencyServiceProvider.get());
   }

   public static SubtitleMediaSourceFactoryProvider create(Provider<DeficiencyReporting> deficiencyServiceProvider) {
      return new SubtitleMediaSourceFactoryProvider(deficiencyServiceProvider);
   }

   /**
    * Builds directly from an already resolved service; the SubtitleMediaSourceFactory constructor
    * throws on a null service.
    */
   public static SubtitleMediaSourceFactory newInstance(DeficiencyReporting deficiencyService) {
      return new SubtitleMediaSourceFactory(deficiencyService);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }
}
