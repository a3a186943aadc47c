/*
 * Creates, for one managed source, the data source factories used to fetch its manifest, its media
 * data and, for HLS, its variant playlists. It first applies the player config to the shared
 * bandwidth meter, then layers each factory. The layers are: a shared HTTP factory; a network
 * wrapper tagged with a request type; a metrics wrapper that reports finished downloads to the
 * source's event emitter; and an outer factory bound to the context and bandwidth meter. The
 * finished holder is passed to the configurator, which may wrap its factories in a cache.
 */
package com.bitmovin.player.datasource;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.http.BitmovinBandwidthMeter;
import com.bitmovin.player.http.BitmovinDataSourceFactory;
import com.bitmovin.player.http.BitmovinHttpDataSourceFactory;
import com.bitmovin.player.http.MetricsHttpDataSourceFactory;
import com.bitmovin.player.http.NetworkHttpDataSourceFactory;
import com.bitmovin.player.http.TrackingHttpDataSource.MetricCallback;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;

import javax.inject.Inject;

public final class DefaultDataSourceFactoryProvider implements DataSourceFactoryProvider {
   private final Context context;
   private final PlayerEnvironment configService;
   private final BitmovinBandwidthMeter bandwidthMeter;

   @Inject
   public DefaultDataSourceFactoryProvider(Context context, PlayerEnvironment configService, BitmovinBandwidthMeter bandwidthMeter) {
      this.context = context;
      this.configService = configService;
      this.bandwidthMeter = bandwidthMeter;
   }

   @Override
   public DataSourceFactoryHolder createDataSourceFactoryHolder(ManagedSource source) {
      PlayerConfig playerConfig = this.configService.getPlayerConfig();
      // This runs on every call, so the meter's initial estimate and weight limit are set again
      // from the current config each time a holder is built.
      DataSourceConfigurator.applyBandwidthConfig(this.bandwidthMeter, playerConfig);
      String userAgent = Util.getUserAgent(this.context, this.context.getString(R.string.app_name));
      // A single HTTP factory is shared by the manifest, data and variant paths, so all of them
      // use the same user agent and bandwidth meter.
      BitmovinHttpDataSourceFactory bitmovinHttpDataSourceFactory = new BitmovinHttpDataSourceFactory(userAgent, this.bandwidthMeter, 8000, 8000, false, true);
      // The manifest path carries the request type resolved from the source type. For example, a
      // DASH source gives ManifestDash to both the network and metrics wrappers, and a progressive
      // source gives Unknown.
      NetworkHttpDataSourceFactory networkHttpManifestDataSourceFactory = new NetworkHttpDataSourceFactory(DataSourceConfigurator.getRequestType(source.getConfig()), bitmovinHttpDataSourceFactory, playerConfig.getNetworkConfig());
      BitmovinDataSourceFactory manifestDataSourceFactory = new BitmovinDataSourceFactory(this.context, this.bandwidthMeter, this.createHttpDataSource(DataSourceConfigurator.getRequestType(source.getConfig()), networkHttpManifestDataSourceFactory, DownloadListenerFactory.createDownloadFinishedListener(source.getEventEmitter())));
      // Media data requests are always tagged Unknown, whatever the source type.
      NetworkHttpDataSourceFactory networkHttpDataSourceFactory = new NetworkHttpDataSourceFactory(HttpRequestType.Unknown, bitmovinHttpDataSourceFactory, playerConfig.getNetworkConfig());
      BitmovinDataSourceFactory dataSourceFactory = new BitmovinDataSourceFactory(this.context, this.bandwidthMeter, this.createHttpDataSource(HttpRequestType.Unknown, networkHttpDataSourceFactory, DownloadListenerFactory.createDownloadFinishedListener(source.getEventEmitter())));
      BitmovinDataSourceFactory variantDataSourceFactory;
      // Only HLS gets a variant factory tagged ManifestHlsVariant. For other types it stays null,
      // which the configurator keeps when wrapping.
      if (source.getConfig().getType() == SourceType.Hls) {
         NetworkHttpDataSourceFactory hlsVariantPlaylistDataSourceFactory = new NetworkHttpDataSourceFactory(HttpRequestType.ManifestHlsVariant, bitmovinHttpDataSourceFactory, playerConfig.getNetworkConfig());
         variantDataSourceFactory = new BitmovinDataSourceFactory(this.context, this.bandwidthMeter, this.createHttpDataSource(HttpRequestType.ManifestHlsVariant, hlsVariantPlaylistDataSourceFactory, DownloadListenerFactory.createDownloadFinishedListener(source.getEventEmitter())));
      } else {
         variantDataSourceFactory = null;
      }

      Cache exoPlayerCache = playerConfig.getTweaksConfig().getExoPlayerCache();
      DataSourceFactoryHolder holder = new DataSourceFactoryHolder(manifestDataSourceFactory, dataSourceFactory, variantDataSourceFactory);
      // This must come after the holder is built, because it replaces the holder's factories in
      // place. The cache from the tweaks config is used only for non-offline sources.
      DataSourceConfigurator.applyCacheConfig(holder, source.getConfig(), exoPlayerCache);
      return holder;
   }

   public final MetricsHttpDataSourceFactory createHttpDataSource(HttpRequestType httpRequestType, HttpDataSource.Factory customizableDataSourceFactory, MetricCallback metricCallback) {
      return new MetricsHttpDataSourceFactory(httpRequestType, customizableDataSourceFactory, metricCallback);
   }
}
