/*
 * Turns the source with a fixed id into a playable ExoPlayer media source, using a given DRM
 * session manager. It looks up the source, builds its data source factory holder, and picks a
 * media source factory by source type. It then creates the media source from the source's media
 * item and attaches DRM error and quality listeners on the main handler. The result wraps that
 * media source with the source event listener and merges it with subtitle media sources loaded
 * through the same holder's data factory.
 */
package com.bitmovin.player.datasource;

import android.os.Handler;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.drm2.DrmErrorListener;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.source.SourceEventListener;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;

public final class DefaultMediaSourceProvider implements DrmMediaSourceFactory {
   private final String sourceId;
   private final Handler mainHandler;
   private final SourceCollection sourceProvider;
   private final DeficiencyReporting deficiencyService;
   private final SourceEventListener mediaSourceListener;
   private final DataSourceFactoryProvider dataSourceFactoryProvider;
   private final MediaSourceFactoryHolder mediaSourceFactoryProvider;
   private final SubtitleMediaSourceCreator subtitleMediaSourceFactory;
   private final VideoQualityTracker downloadQualityTranslator;

   @Inject
   public DefaultMediaSourceProvider(String sourceId, Handler mainHandler, SourceCollection sourceProvider, DeficiencyReporting deficiencyService, SourceEventListener mediaSourceListener, DataSourceFactoryProvider dataSourceFactoryProvider, MediaSourceFactoryHolder mediaSourceFactoryProvider, SubtitleMediaSourceCreator subtitleMediaSourceFactory, VideoQualityTracker downloadQualityTranslator)
{
      this.sourceId = sourceId;
      this.mainHandler = mainHandler;
      this.sourceProvider = sourceProvider;
      this.deficiencyService = deficiencyService;
      this.mediaSourceListener = mediaSourceListener;
      this.dataSourceFactoryProvider = dataSourceFactoryProvider;
      this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
      this.subtitleMediaSourceFactory = subtitleMediaSourceFactory;
      this.downloadQualityTranslator = downloadQualityTranslator;
   }

   @Override
   public MediaSource createMediaSource(DrmSessionManager drmSessionManager) {
      ManagedSource source = this.sourceProvider.getSourceById(this.sourceId);
      // A new holder, with a fresh set of HTTP and cache factories, is built on every call, so
      // each created media source has its own factories.
      DataSourceFactoryHolder mediaSourceSpecificFactoryHolder = this.dataSourceFactoryProvider.createDataSourceFactoryHolder(source);
      SourceType sourceType = source.getConfig().getType();
      MediaSourceFactory mediaSourceFactory;
      // A source type other than the four handled here throws NoWhenBranchMatchedException rather
      // than returning null.
      switch (sourceType) {
      case Dash:
         mediaSourceFactory = this.mediaSourceFactoryProvider.createDashFactory(mediaSourceSpecificFactoryHolder);
         break;
      case Hls:
         mediaSourceFactory = this.mediaSourceFactoryProvider.createHlsFactory(mediaSourceSpecificFactoryHolder);
         break;
      case Smooth:
         mediaSourceFactory = this.mediaSourceFactoryProvider.createSsFactory(mediaSourceSpecificFactoryHolder);
         break;
      case Progressive:
         mediaSourceFactory = this.mediaSourceFactoryProvider.createDrmSessionFactory(mediaSourceSpecificFactoryHolder);
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // The DRM session manager is set before createMediaSource so that the media source is
      // created with it.
      mediaSourceFactory.setDrmSessionManager(drmSessionManager);
      MediaItem mediaItem = MediaSourceUtilsKt.toMediaItem(source);
      MediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
      // Listener callbacks are posted on the main handler. DRM errors go to the deficiency
      // reporting service, and media source events go to the quality tracker.
      mediaSource.addDrmEventListener(this.mainHandler, new DrmErrorListener(this.deficiencyService));
      mediaSource.addEventListener(this.mainHandler, this.downloadQualityTranslator);
      // Subtitles reuse the holder's data factory, so they go through the same cache wrapping as
      // the media data.
      return MediaSourceUtilsKt.mergeMediaSources(MediaSourceUtilsKt.createSourceWrapper(mediaSource, this.mediaSourceListener, source.getConfig().getType()), this.subtitleMediaSourceFactory.createSubtitleMediaSources(source.getConfig().getSubtitleTracks(), mediaSourceSpecificFactoryHolder.getDataDataSourceFactory()));
   }
}
