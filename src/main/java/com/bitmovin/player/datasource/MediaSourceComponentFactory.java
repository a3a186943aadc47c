/*
 * Static helpers that build per-format media source factories. The HLS helper yields an extractor
 * factory. The DASH helper pairs the given chunk source factory with the holder's manifest data
 * source factory. The SmoothStreaming helper reads chunks through the holder's data data source
 * factory and manifests through its manifest data source factory.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.dash.CustomDashChunkSource;
import com.bitmovin.player.dash.CustomDashMediaSource;
import com.bitmovin.player.hls.CustomHlsExtractorFactory;
import com.bitmovin.player.smoothstreaming.DataSourceChunkSourceFactory;
import com.bitmovin.player.smoothstreaming.SmoothStreamingMediaSource;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSourceComponentFactory {
   /**
    * Unlike the other two helpers it takes no holder, so its result depends only on the flag.
    */
   public static final CustomHlsExtractorFactory createLoadErrorPolicy(boolean useCustomExtraction) {
      return new CustomHlsExtractorFactory(4, useCustomExtraction);
   }

   public static final CustomDashMediaSource.Factory createChunkSource(DataSourceFactoryHolder factoryHolder, CustomDashChunkSource.Factory chunkSourceFactory) {
      Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
      Intrinsics.checkNotNullParameter(chunkSourceFactory, "chunkSourceFactory");
      return new CustomDashMediaSource.Factory(chunkSourceFactory, factoryHolder.getManifestDataSourceFactory());
   }

   /**
    * Two separate factories are taken from the holder, so chunk and manifest requests can be
    * served by different data sources.
    */
   public static final SmoothStreamingMediaSource.SmoothStreamingSourceFactory createDataSourceFactory(DataSourceFactoryHolder factoryHolder) {
      Intrinsics.checkNotNullParameter(factoryHolder, "factoryHolder");
      return new SmoothStreamingMediaSource.SmoothStreamingSourceFactory(new DataSourceChunkSourceFactory(factoryHolder.getDataDataSourceFactory()), factoryHolder.getManifestDataSourceFactory());
   }
}
