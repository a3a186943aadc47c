/*
 * Static helpers that configure a bandwidth meter from the player config, map a source type to the
 * request type used for its manifest, and wrap a holder's data source factories in cache-backed
 * factories. The public entry points only delegate to private methods. applyCacheConfig changes
 * the holder in place: each factory is replaced with a CacheDataSource.Factory whose upstream is
 * the previous factory. An offline source gets a writable cache chosen by its cache directory,
 * plus an optional cache key mapping. Other sources are wrapped read-only, and only when a cache
 * is passed.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.download.ResourceIdentifierMapping;
import com.bitmovin.player.download2.SimpleCacheProvider;
import com.bitmovin.player.http.BitmovinBandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import kotlin.jvm.functions.Function1;

public final class DataSourceConfigurator {

   public static final void applyBandwidthConfig(BitmovinBandwidthMeter bandwidthMeter, PlayerConfig playerConfig) {
      setBandwidthDefaults(bandwidthMeter, playerConfig);
   }

   public static final void applyCacheConfig(DataSourceFactoryHolder factoryHolder, SourceConfig sourceConfig, Cache cache) {
      applyCacheSource(factoryHolder, sourceConfig, cache);
   }

   public static final HttpRequestType getRequestType(SourceConfig sourceConfig) {
      return resolveRequestType(sourceConfig);
   }

   /**
    * The variant factory is set only for HLS holders, so a null variant stays null instead of
    * being wrapped. The manifest and data factories are wrapped unconditionally, all with the same
    * cache, callback and readOnly flag.
    */
   private static final void wrapDataSourceFactories(DataSourceFactoryHolder factoryHolder, Cache cache, ResourceIdentifierCallback resourceIdentifierCallback, boolean readOnly) {
      factoryHolder.setManifestDataSourceFactory(createCacheDataSourceFactory(factoryHolder.getManifestDataSourceFactory(), cache, resourceIdentifierCallback, readOnly));
      DataSource.Factory variantDataSourceFactory = factoryHolder.getVariantDataSourceFactory();
      factoryHolder.setVariantDataSourceFactory(variantDataSourceFactory == null ? null : createCacheDataSourceFactory(variantDataSourceFactory, cache, resourceIdentifierCallback, readOnly));
      factoryHolder.setDataDataSourceFactory(createCacheDataSourceFactory(factoryHolder.getDataDataSourceFactory(), cache, resourceIdentifierCallback, readOnly));
   }

   private static final void setBandwidthDefaults(BitmovinBandwidthMeter bandwidthMeter, PlayerConfig playerConfig) {
      // This is the default initial estimate. It is kept when no override is configured or the
      // override is negative. An override of 0 is accepted, so 500000 replaces the default while
      // -1 keeps 1000000.
      long initialBitrateEstimate = 1000000L;
      Long customInitialBitrateEstimate = playerConfig.getAdaptationConfig().getInitialBandwidthEstimateOverride();
      if (customInitialBitrateEstimate != null && customInitialBitrateEstimate >= 0L) {
         initialBitrateEstimate = customInitialBitrateEstimate;
      }

      bandwidthMeter.setInitialBitrateEstimate(initialBitrateEstimate);
      Integer customWeightLimit = playerConfig.getTweaksConfig().getBandwidthEstimateWeightLimit();
      // A configured weight limit of zero or less counts as unset and falls back to 2000.
      if (customWeightLimit != null && customWeightLimit <= 0) {
         customWeightLimit = null;
      }

      bandwidthMeter.setBandwidthEstimateWeightLimit(customWeightLimit != null ? customWeightLimit : 2000);
   }

   private static final HttpRequestType resolveRequestType(SourceConfig sourceConfig) {
      HttpRequestType type;
      // Only the three manifest-based types map to a manifest request type. Any other type, such
      // as Progressive, yields Unknown.
      switch (sourceConfig.getType()) {
      case Dash:
         type = HttpRequestType.ManifestDash;
         break;
      case Hls:
         type = HttpRequestType.ManifestHlsMaster;
         break;
      case Smooth:
         type = HttpRequestType.ManifestSmooth;
         break;
      default:
         type = HttpRequestType.Unknown;
      }

      return type;
   }

   /**
    * Reads cached bytes through a FileDataSource and fetches anything else through the upstream
    * factory. With readOnly no write sink is set, so fetched data is not stored in the cache. A
    * cache key factory is installed only when a callback is given.
    */
   private static final CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamDataSourceFactory, Cache cache, ResourceIdentifierCallback resourceIdentifierCallback, boolean readOnly) {
      CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
      cacheDataSourceFactory.setCache(cache);
      cacheDataSourceFactory.setUpstreamDataSourceFactory(upstreamDataSourceFactory);
      cacheDataSourceFactory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
      if (!readOnly) {
         cacheDataSourceFactory.setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache));
      }

      if (resourceIdentifierCallback != null) {
         Function1 identifierResolver = ResourceIdentifierMapping.toIdentifierResolver(resourceIdentifierCallback);
         // The lambda adapts the Kotlin function built from the callback into a cache key factory,
         // casting its result to String for each DataSpec.
         cacheDataSourceFactory.setCacheKeyFactory(dataSpec -> invokeCacheKey(identifierResolver, dataSpec));
      }

      return cacheDataSourceFactory;
   }

   private static final String invokeCacheKey(Function1 identifierResolver, DataSpec dataSpec) {
      return (String)identifierResolver.invoke(dataSpec);
   }

   private static final void applyCacheSource(DataSourceFactoryHolder factoryHolder, SourceConfig sourceConfig, Cache cache) {
      // An offline config takes precedence over the passed cache: its cache comes from the
      // provider by the source's cache directory and is wrapped writable. A non-offline source
      // with a null cache leaves the holder unchanged.
      if (sourceConfig instanceof OfflineSourceConfig) {
         SimpleCacheProvider cacheProvider = SimpleCacheProvider.INSTANCE;
         OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig)sourceConfig;
         Cache simpleCache = cacheProvider.getCache(offlineSourceConfig.getCacheDirectory$player_release());
         wrapDataSourceFactories(factoryHolder, simpleCache, offlineSourceConfig.getResourceIdentifierCallback$player_release(), false);
      } else if (cache != null) {
         wrapDataSourceFactories(factoryHolder, cache, null, true);
      }

   }
}
