/*
 * Dagger factory that turns the PlayerConfig from its provider into a PlayerStateReducer through
 * PlayerConfigModule's companion. Despite the name provideConfig, the result is a reducer and not
 * a config.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.state.PlayerStateReducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides PlayerStateReducer derived from the injected PlayerConfig.
 */
public final class ConfigProvider implements Factory {
   /**
    * The config is pulled on each get(), so the reducer is derived again on every call.
    */
   private final Provider<PlayerConfig> configProvider;

   public ConfigProvider(Provider<PlayerConfig> configProvider) {
      this.configProvider = configProvider;
   }

   public PlayerStateReducer provideConfig() {
      return provideConfigFrom(this.configProvider.get());
   }

   @Override
   public Object get() {
      return this.provideConfig();
   }

   public static ConfigProvider create(Provider<PlayerConfig> configProvider) {
      return new ConfigProvider(configProvider);
   }

   public static PlayerStateReducer provideConfigFrom(PlayerConfig config) {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(PlayerConfigModule.companion.provideConfig(config));
   }
}
