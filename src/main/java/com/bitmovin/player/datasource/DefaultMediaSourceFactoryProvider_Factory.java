/*
 * Dagger factory for DefaultMediaSourceFactoryProvider that holds providers for the player
 * environment, the DASH UTC timing provider and the composite loader factory. get and
 * provideInstance resolve all three providers on each call and pass them to newInstance, which
 * calls the constructor. create only stores the providers without resolving them.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.dash.CustomDashMediaSource.UtcTimingProvider;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultMediaSourceFactoryProvider_Factory implements Factory {
   private final Provider<PlayerEnvironment> configServiceProvider;
   private final Provider<UtcTimingProvider> dashMediaSourceTimeDelegateProvider;
   private final Provider<CompositeLoaderFactory> loaderFactoryProvider;

   public DefaultMediaSourceFactoryProvider_Factory(Provider<PlayerEnvironment> configServiceProvider, Provider<UtcTimingProvider> dashMediaSourceTimeDelegateProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider) {
      this.configServiceProvider = configServiceProvider;
      this.dashMediaSourceTimeDelegateProvider = dashMediaSourceTimeDelegateProvider;
      this.loaderFactoryProvider = loaderFactoryProvider;
   }

   public DefaultMediaSourceFactoryProvider provideInstance() {
      // The resolved values are passed in the constructor's parameter order: environment, timing
      // provider, loader factory.
      return newInstance(this.configServiceProvider.get(), this.dashMediaSourceTimeDelegateProvider.get(), this.loaderFactoryProvider.get());
   }

   @Override
   public Object get() {
      return provideInstance();
   }

   public static DefaultMediaSourceFactoryProvider_Factory create(Provider<PlayerEnvironment> configServiceProvider, Provider<UtcTimingProvider> dashMediaSourceTimeDelegateProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider) {
      return new DefaultMediaSourceFactoryProvider_Factory(configServiceProvider, dashMediaSourceTimeDelegateProvider, loaderFactoryProvider);
   }

   public static DefaultMediaSourceFactoryProvider newInstance(PlayerEnvironment configService, UtcTimingProvider dashMediaSourceTimeDelegate, CompositeLoaderFactory loaderFactory) {
      return new DefaultMediaSourceFactoryProvider(configService, dashMediaSourceTimeDelegate, loaderFactory);
   }
}
