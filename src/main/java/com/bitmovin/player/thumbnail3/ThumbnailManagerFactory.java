/*
 * Dagger factory that assembles a ThumbnailManager from eleven injected dependencies. The
 * constructor and the static create only store one Provider per dependency. get reads every
 * provider once and hands the values to newInstance, which passes them on positionally to the
 * ThumbnailManager constructor. Nothing is cached here, so each get re-queries all eleven
 * providers and builds a separate manager; any sharing depends on what the providers return.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.config.AttributesParser;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.config.SourceProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.hls3.ThumbnailSourceLoader;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.thumbnail.ThumbnailTrackLoader;

import javax.inject.Provider;

public final class ThumbnailManagerFactory implements dagger.internal.Factory {
  /**
   * Supplies the only plain String dependency, which is passed first to the manager as uri.
   */
  private final Provider<String> uriProvider;

  private final Provider<ScopeProvider> playerContextProvider;

  private final Provider<SourceStore> playerStateProvider;

  private final Provider<SourceCollection> eventEmitterProvider;

  private final Provider<ExoPlayerApi> httpClientProvider;

  private final Provider<SourceProvider> playlistParserProvider;

  private final Provider<DeficiencyReporting> metadataProviderProvider;

  private final Provider<ThumbnailStore> thumbnailStoreProvider;

  private final Provider<ThumbnailTrackLoader> schedulerProvider;

  private final Provider<ThumbnailSourceLoader> cacheStoreProvider;

  private final Provider<AttributesParser> networkLoaderProvider;

  /**
   * Only stores the providers; none of them is queried until get runs.
   */
  public ThumbnailManagerFactory(Provider<String> uriProvider,
      Provider<ScopeProvider> playerContextProvider, Provider<SourceStore> playerStateProvider,
      Provider<SourceCollection> eventEmitterProvider, Provider<ExoPlayerApi> httpClientProvider,
      Provider<SourceProvider> playlistParserProvider,
      Provider<DeficiencyReporting> metadataProviderProvider,
      Provider<ThumbnailStore> thumbnailStoreProvider, Provider<ThumbnailTrackLoader> schedulerProvider,
      Provider<ThumbnailSourceLoader> cacheStoreProvider, Provider<AttributesParser> networkLoaderProvider) {
    this.uriProvider = uriProvider;
    this.playerContextProvider = playerContextProvider;
    this.playerStateProvider = playerStateProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.httpClientProvider = httpClientProvider;
    this.playlistParserProvider = playlistParserProvider;
    this.metadataProviderProvider = metadataProviderProvider;
    this.thumbnailStoreProvider = thumbnailStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.networkLoaderProvider = networkLoaderProvider;
  }

  @Override
  public ThumbnailManager get() {
    // The values go in the same order as newInstance's parameters. A new dependency has to be
    // added in step to the fields, the constructor, create, this call and newInstance.
    return newInstance(uriProvider.get(), playerContextProvider.get(), playerStateProvider.get(), eventEmitterProvider.get(), httpClientProvider.get(), playlistParserProvider.get(), metadataProviderProvider.get(), thumbnailStoreProvider.get(), schedulerProvider.get(), cacheStoreProvider.get(), networkLoaderProvider.get());
  }

  /**
   * Static alternative to the constructor. Each call returns a new factory, unlike
   * ThumbnailTrackStoreFactory.create, which hands out one shared instance.
   */
  public static ThumbnailManagerFactory create(Provider<String> uriProvider,
      Provider<ScopeProvider> playerContextProvider, Provider<SourceStore> playerStateProvider,
      Provider<SourceCollection> eventEmitterProvider, Provider<ExoPlayerApi> httpClientProvider,
      Provider<SourceProvider> playlistParserProvider,
      Provider<DeficiencyReporting> metadataProviderProvider,
      Provider<ThumbnailStore> thumbnailStoreProvider, Provider<ThumbnailTrackLoader> schedulerProvider,
      Provider<ThumbnailSourceLoader> cacheStoreProvider, Provider<AttributesParser> networkLoaderProvider) {
    return new ThumbnailManagerFactory(uriProvider, playerContextProvider, playerStateProvider, eventEmitterProvider, httpClientProvider, playlistParserProvider, metadataProviderProvider, thumbnailStoreProvider, schedulerProvider, cacheStoreProvider, networkLoaderProvider);
  }

  /**
   * Builds a manager from values that are already resolved, without touching any provider. Because
   * it is public and static, it also serves callers that build the dependencies themselves.
   */
  public static ThumbnailManager newInstance(String uri, ScopeProvider playerContext,
      SourceStore playerState, SourceCollection eventEmitter, ExoPlayerApi httpClient,
      SourceProvider playlistParser, DeficiencyReporting metadataProvider,
      ThumbnailStore thumbnailStore, ThumbnailTrackLoader scheduler, ThumbnailSourceLoader cacheStore,
      AttributesParser networkLoader) {
    return new ThumbnailManager(uri, playerContext, playerState, eventEmitter, httpClient, playlistParser, metadataProvider, thumbnailStore, scheduler, cacheStore, networkLoader);
  }
}
