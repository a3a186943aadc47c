/*
 * Builds ExoPlayer media source factories for HLS, Smooth Streaming, DASH and progressive sources
 * from a per-source holder of data source factories. It applies player config such as the live
 * edge offset, low-latency mode and manifest refresh intervals. Each method reads the current
 * player config when called, and the streaming types get the shared composite loader factory. For
 * HLS, media loads through the holder's data factory, while a custom playlist tracker loads
 * primary playlists through the manifest factory and variant playlists through the variant
 * factory.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.dash.CustomDashChunkSource;
import com.bitmovin.player.dash.CustomDashMediaSource;
import com.bitmovin.player.dash.CustomDashMediaSource.UtcTimingProvider;
import com.bitmovin.player.hls.CustomHlsMediaSource;
import com.bitmovin.player.hls.HlsDataSourceFactoryAdapter;
import com.bitmovin.player.hls2.CustomHlsPlaylistTracker;
import com.bitmovin.player.manifest.BitmovinDashManifestParser;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.source.CustomProgressiveMediaSource;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultMediaSourceFactoryProvider implements MediaSourceFactoryHolder {
   private final PlayerEnvironment configService;
   private final UtcTimingProvider dashMediaSourceTimeDelegate;
   private final CompositeLoaderFactory loaderFactory;

   @Inject
   public DefaultMediaSourceFactoryProvider(PlayerEnvironment configService, UtcTimingProvider bitmovinDashMediaSourceTimeDelegate, CompositeLoaderFactory loaderFactory) {
      this.configService = configService;
      this.dashMediaSourceTimeDelegate = bitmovinDashMediaSourceTimeDelegate;
      this.loaderFactory = loaderFactory;
   }

   // Primary playlists use the manifest factory, variant playlists the variant factory
   private static final HlsPlaylistTracker createPlaylistTracker(DataSourceFactoryHolder factoryHolder, HlsDataSourceFactory unusedDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
      DefaultHlsDataSourceFactory bitmovinPrimaryPlaylistDataSourceFactory = new DefaultHlsDataSourceFactory(factoryHolder.getManifestDataSourceFactory());
      // A holder from DefaultDataSourceFactoryProvider carries a variant factory only for HLS
      // sources. Without one, this check throws.
      Intrinsics.checkNotNull(factoryHolder.getVariantDataSourceFactory());
      DefaultHlsDataSourceFactory bitmovinVariantPlaylistDataSourceFactory = new DefaultHlsDataSourceFactory(factoryHolder.getVariantDataSourceFactory());
      return new CustomHlsPlaylistTracker(bitmovinPrimaryPlaylistDataSourceFactory, bitmovinVariantPlaylistDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
   }

   @Override
   public HlsMediaSource.Factory createHlsFactory(DataSourceFactoryHolder factoryHolder) {
      // The tracker lambda captures the holder, so the tracker uses the holder's manifest and
      // variant factories rather than the data source factory passed to the lambda.
      HlsMediaSource.Factory factory = new CustomHlsMediaSource.Factory(new HlsDataSourceFactoryAdapter(factoryHolder.getDataDataSourceFactory()))
              .setExtractorFactory(MediaSourceComponentFactory.createLoadErrorPolicy(this.configService.getPlayerConfig().getTweaksConfig().getUseFiletypeExtractorFallbackForHls()))
              .setCompositeSequenceableLoaderFactory(this.loaderFactory)
              .setPlaylistTrackerFactory((dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory) -> createPlaylistTracker(factoryHolder, dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory));
      return factory;
   }

   @Override
   public SsMediaSource.Factory createSsFactory(DataSourceFactoryHolder factoryHolder) {
      SsMediaSource.Factory factory = MediaSourceComponentFactory.createDataSourceFactory(factoryHolder).setCompositeSequenceableLoaderFactory(this.loaderFactory);
      double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
      // A negative offset leaves the factory's own presentation delay in place. Zero or more is
      // converted with TimeUtils.toMillis.
      if (liveEdgeOffset >= 0.0) {
         factory.setLivePresentationDelayMs(TimeUtils.toMillis(liveEdgeOffset));
      }

      return factory;
   }

   @Override
   public DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder factoryHolder)
{
        Double dynamicDashWindowUpdateInterval = this.configService.getPlayerConfig().getTweaksConfig().getLocalDynamicDashWindowUpdateInterval();
        Integer customNotifyManifestInterval = null;
        // Null or negative leaves the interval unset so a mode default applies below. Casting to
        // int drops any fractional milliseconds. For example, null gives 100 in low-latency mode
        // and 5000 otherwise.
        if (dynamicDashWindowUpdateInterval != null && !(dynamicDashWindowUpdateInterval < 0.0)) {
            customNotifyManifestInterval = (int) TimeConversions.doubleSecondsToMillis(dynamicDashWindowUpdateInterval);
        }

        CustomDashMediaSource.Factory dashMediaSourceFactory;
        // In low-latency mode the presentation delay is forced to 0 with the override flag and the
        // default start position is disabled. The manifest notify interval defaults to 100, and
        // the injected UTC timing provider is set.
        if (this.configService.getPlayerConfig().getLiveConfig().getLowLatencyConfig() != null) {
            // Both branches build the same chunk source factory over the holder's data factory;
            // only the live settings that follow differ.
            dashMediaSourceFactory = MediaSourceComponentFactory.createChunkSource(factoryHolder, new CustomDashChunkSource.Factory(factoryHolder.getDataDataSourceFactory(), null, 0, 6, null));
            dashMediaSourceFactory.setLivePresentationDelayMs(0L, true);
            dashMediaSourceFactory.setUseDefaultStartPosition(false);
            if (customNotifyManifestInterval == null) {
                customNotifyManifestInterval = 100;
            }

            dashMediaSourceFactory.setNotifyManifestIntervalMs(customNotifyManifestInterval);
            dashMediaSourceFactory.setUtcTimingProvider(this.dashMediaSourceTimeDelegate);
        } else {
            dashMediaSourceFactory = MediaSourceComponentFactory.createChunkSource(factoryHolder, new CustomDashChunkSource.Factory(factoryHolder.getDataDataSourceFactory(), null, 0, 6, null));
            double liveEdgeOffset = this.configService.getPlayerConfig().getLiveConfig().getLiveEdgeOffset();
            if (liveEdgeOffset >= 0.0) {
                // The configured offset is applied with the override flag set to true.
                dashMediaSourceFactory.setLivePresentationDelayMs(TimeUtils.toMillis(liveEdgeOffset), true);
            }

            // Without low latency, the notify interval falls back to 5000 when no valid custom
            // value was configured.
            dashMediaSourceFactory.setNotifyManifestIntervalMs(customNotifyManifestInterval != null ? customNotifyManifestInterval : 5000);
        }

       // Applied after the mode-specific settings, so both modes share the same manifest parser
       // and loader factory.
       DashMediaSource.Factory factory = dashMediaSourceFactory.setManifestParser(new BitmovinDashManifestParser())
               .setCompositeSequenceableLoaderFactory(this.loaderFactory);
       return factory;
    }

   @Override
   public CustomProgressiveMediaSource.Factory createDrmSessionFactory(DataSourceFactoryHolder factoryHolder)
   {
      // Progressive sources use only the holder's data factory; the manifest and variant factories
      // are not consulted.
      return new CustomProgressiveMediaSource.Factory(factoryHolder.getDataDataSourceFactory());
   }
}
