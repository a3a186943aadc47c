/*
 * Supplies PlayerEnvironmentImpl objects for dependency injection. On each get it pulls a Context
 * and a PlayerConfig from its two providers and passes them to the constructor. create wraps the
 * providers into a factory, and newInstance builds directly from ready values.
 */
package com.bitmovin.player.source2;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerEnvironmentFactory implements Factory<PlayerEnvironmentImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  public PlayerEnvironmentFactory(Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    this.contextProvider = contextProvider;
    this.playerConfigProvider = playerConfigProvider;
  }

  @Override
  public PlayerEnvironmentImpl get() {
    // Each call builds a new environment, so playlist options set on one instance are not seen by
    // another.
    return newInstance(contextProvider.get(), playerConfigProvider.get());
  }

  public static PlayerEnvironmentFactory create(Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    return new PlayerEnvironmentFactory(contextProvider, playerConfigProvider);
  }

  public static PlayerEnvironmentImpl newInstance(Context context, PlayerConfig playerConfig) {
    return new PlayerEnvironmentImpl(context, playerConfig);
  }
}
