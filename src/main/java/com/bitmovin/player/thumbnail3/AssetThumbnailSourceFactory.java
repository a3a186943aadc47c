/*
 * Dagger factory for AssetThumbnailSource. The constructor or create stores the two providers.
 * Each get call reads both providers and hands their values to newInstance, which constructs the
 * source.
 */
package com.bitmovin.player.thumbnail3;

import android.content.res.AssetManager;

import com.bitmovin.player.config.ScopeProvider;

import javax.inject.Provider;

public final class AssetThumbnailSourceFactory implements dagger.internal.Factory {
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<ScopeProvider> playerContextProvider;

  public AssetThumbnailSourceFactory(Provider<AssetManager> assetManagerProvider,
      Provider<ScopeProvider> playerContextProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.playerContextProvider = playerContextProvider;
  }

  /**
   * The factory keeps no instance of its own, so every call yields a fresh AssetThumbnailSource;
   * any reuse depends on what the providers return.
   */
  @Override
  public AssetThumbnailSource get() {
    return newInstance(assetManagerProvider.get(), playerContextProvider.get());
  }

  public static AssetThumbnailSourceFactory create(
      Provider<AssetManager> assetManagerProvider, Provider<ScopeProvider> playerContextProvider) {
    return new AssetThumbnailSourceFactory(assetManagerProvider, playerContextProvider);
  }

  public static AssetThumbnailSource newInstance(AssetManager assetManager,
      ScopeProvider playerContext) {
    return new AssetThumbnailSource(assetManager, playerContext);
  }
}
