/*
 * Dagger factory that builds a DefaultDataSourceFactoryProvider from three providers. Each get or
 * provideInstance call pulls values from the context, environment and bandwidth meter providers
 * and constructs a new provider object. create only stores the providers, and newInstance calls
 * the constructor directly.
 */
package com.bitmovin.player.datasource;

import android.content.Context;

import com.bitmovin.player.http.BitmovinBandwidthMeter;
import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDataSourceFactoryProvider_Factory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<PlayerEnvironment> configServiceProvider;
   private final Provider<BitmovinBandwidthMeter> bandwidthMeterProvider;

   public DefaultDataSourceFactoryProvider_Factory(Provider<Context> contextProvider, Provider<PlayerEnvironment> configServiceProvider, Provider<BitmovinBandwidthMeter> bandwidthMeterProvider) {
      this.contextProvider = contextProvider;
      this.configServiceProvider = configServiceProvider;
      this.bandwidthMeterProvider = bandwidthMeterProvider;
   }

   public DefaultDataSourceFactoryProvider provideInstance() {
      // Dependencies are resolved at call time, not when the factory is constructed, so any
      // scoping the providers apply decides whether instances are shared.
      return newInstance(this.contextProvider.get(), this.configServiceProvider.get(), this.bandwidthMeterProvider.get());
   }

   @Override
   public Object get() {
      return provideInstance();
   }

   public static DefaultDataSourceFactoryProvider_Factory create(Provider<Context> contextProvider, Provider<PlayerEnvironment> configServiceProvider, Provider<BitmovinBandwidthMeter> bandwidthMeterProvider) {
      return new DefaultDataSourceFactoryProvider_Factory(contextProvider, configServiceProvider, bandwidthMeterProvider);
   }

   public static DefaultDataSourceFactoryProvider newInstance(Context context, PlayerEnvironment configService, BitmovinBandwidthMeter bandwidthMeter) {
      return new DefaultDataSourceFactoryProvider(context, configService, bandwidthMeter);
   }
}
