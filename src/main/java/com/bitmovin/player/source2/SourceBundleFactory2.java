/*
 * A dagger Factory that builds a SourceBundle from seventeen providers, one per constructor
 * parameter. The get method pulls one value from each provider in constructor parameter order and
 * hands them to newInstance, which only calls the SourceBundle constructor. Every get call
 * therefore yields a new bundle, while whether the collaborators inside are shared between bundles
 * depends on the providers. The static create method wraps the providers, and newInstance builds a
 * bundle from ready values without any providers.
 */
package com.bitmovin.player.source2;

import javax.inject.Provider;

import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.daterange.DateRangeMetadataTranslator;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.drm.DrmComponent;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.source.SourceEventListener;
import com.bitmovin.player.datasource.DrmMediaSourceFactory;
import com.bitmovin.player.dashmetadata.EmsgMetadataTracker;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.dashmetadata.ScteTagHandler;
import com.bitmovin.player.playback2.DurationSource;
import com.bitmovin.player.playback2.TimelineListener;
import com.bitmovin.player.quality.VideoQualityController;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.thumbnail3.ThumbnailProvider;
import com.bitmovin.player.config.Schedule;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class SourceBundleFactory2 implements Factory<SourceBundle> {
  /**
   * Supplies the ExoPlayerApi, which is passed as the constructor's exoPlayer argument.
   */
  private final Provider<ExoPlayerApi> playerProvider;

  /**
   * Supplies the SourceStore that SourceBundle.getStore later exposes.
   */
  private final Provider<SourceStore> storeProvider;

  /**
   * SourceBundle accepts null for the cast listener, so a null from this provider passes through
   * get without being rejected.
   */
  private final Provider<CastEventListener> castSourcesManagerProvider;

  /**
   * Supplies the DurationSource, which is one of the ten collaborators that SourceBundle.dispose
   * disposes.
   */
  private final Provider<DurationSource> durationServiceProvider;

  private final Provider<SourceEventListener> mediaSourceListenerProvider;

  /**
   * Supplies the ThumbnailProvider, which SourceBundle.getThumbnailService exposes and dispose
   * disposes.
   */
  private final Provider<ThumbnailProvider> thumbnailServiceProvider;

  private final Provider<Schedule<MetadataEvent>> metadataScheduleProvider;

  private final Provider<DrmMediaSourceFactory> mediaSourceFactoryProvider;

  /**
   * Feeds the availableVideoQualityProcessor parameter of SourceBundle.
   */
  private final Provider<VideoQualityController> qualityProcessorProvider;

  /**
   * Feeds the dashEventStreamMetadataTranslator parameter.
   */
  private final Provider<EmsgMetadataTracker> dashTranslatorProvider;

  /**
   * Feeds the scteMetadataTranslator parameter.
   */
  private final Provider<ScteTagHandler> scteTranslatorProvider;

  /**
   * Feeds the dateRangeMetadataTranslator parameter.
   */
  private final Provider<DateRangeMetadataTranslator> dateRangeTranslatorProvider;

  /**
   * Feeds the sourceWindowTranslator parameter, which is a TimelineListener.
   */
  private final Provider<TimelineListener> sourceWindowTranslatorProvider;

  private final Provider<DrmComponent> drmServiceProvider;

  private final Provider<CompositeLoaderFactory> loaderFactoryProvider;

  /**
   * Supplies the bundle's BufferLevelProvider, the one that SourceBundle.getBufferLevelProvider
   * returns.
   */
  private final Provider<BufferLevelProvider> bufferLevelProviderProvider;

  /**
   * Feeds downloadQualityTranslator, a VideoQualityTracker, as the last constructor argument.
   */
  private final Provider<VideoQualityTracker> downloadQualityTranslatorProvider;

  /**
   * Only stores the providers and calls none of them until get, so building the factory creates no
   * collaborator.
   */
  public SourceBundleFactory2(Provider<ExoPlayerApi> playerProvider,
      Provider<SourceStore> storeProvider, Provider<CastEventListener> castSourcesManagerProvider,
      Provider<DurationSource> durationServiceProvider,
      Provider<SourceEventListener> mediaSourceListenerProvider,
      Provider<ThumbnailProvider> thumbnailServiceProvider,
      Provider<Schedule<MetadataEvent>> metadataScheduleProvider,
      Provider<DrmMediaSourceFactory> mediaSourceFactoryProvider,
      Provider<VideoQualityController> qualityProcessorProvider,
      Provider<EmsgMetadataTracker> dashTranslatorProvider,
      Provider<ScteTagHandler> scteTranslatorProvider,
      Provider<DateRangeMetadataTranslator> dateRangeTranslatorProvider,
      Provider<TimelineListener> sourceWindowTranslatorProvider,
      Provider<DrmComponent> drmServiceProvider,
      Provider<CompositeLoaderFactory> loaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider,
      Provider<VideoQualityTracker> downloadQualityTranslatorProvider) {
    this.playerProvider = playerProvider;
    this.storeProvider = storeProvider;
    this.castSourcesManagerProvider = castSourcesManagerProvider;
    this.durationServiceProvider = durationServiceProvider;
    this.mediaSourceListenerProvider = mediaSourceListenerProvider;
    this.thumbnailServiceProvider = thumbnailServiceProvider;
    this.metadataScheduleProvider = metadataScheduleProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.qualityProcessorProvider = qualityProcessorProvider;
    this.dashTranslatorProvider = dashTranslatorProvider;
    this.scteTranslatorProvider = scteTranslatorProvider;
    this.dateRangeTranslatorProvider = dateRangeTranslatorProvider;
    this.sourceWindowTranslatorProvider = sourceWindowTranslatorProvider;
    this.drmServiceProvider = drmServiceProvider;
    this.loaderFactoryProvider = loaderFactoryProvider;
    this.bufferLevelProviderProvider = bufferLevelProviderProvider;
    this.downloadQualityTranslatorProvider = downloadQualityTranslatorProvider;
  }

  /**
   * Calls each provider exactly once per get, in the same positional order as the SourceBundle
   * constructor. All seventeen values are fetched before construction starts. If any provider
   * other than the cast listener's returns null, the bundle constructor then throws at its null
   * checks.
   */
  @Override
  public SourceBundle get() {
    return newInstance(playerProvider.get(), storeProvider.get(), castSourcesManagerProvider.get(), durationServiceProvider.get(), mediaSourceListenerProvider.get(), thumbnailServiceProvider.get(), metadataScheduleProvider.get(), mediaSourceFactoryProvider.get(), qualityProcessorProvider.get(), dashTranslatorProvider.get(), scteTranslatorProvider.get(), dateRangeTranslatorProvider.get(), sourceWindowTranslatorProvider.get(), drmServiceProvider.get(), loaderFactoryProvider.get(), bufferLevelProviderProvider.get(), downloadQualityTranslatorProvider.get());
  }

  /**
   * Equivalent to the constructor: it takes the providers in the same order and keeps them without
   * calling them.
   */
  public static SourceBundleFactory2 create(Provider<ExoPlayerApi> playerProvider,
      Provider<SourceStore> storeProvider, Provider<CastEventListener> castSourcesManagerProvider,
      Provider<DurationSource> durationServiceProvider,
      Provider<SourceEventListener> mediaSourceListenerProvider,
      Provider<ThumbnailProvider> thumbnailServiceProvider,
      Provider<Schedule<MetadataEvent>> metadataScheduleProvider,
      Provider<DrmMediaSourceFactory> mediaSourceFactoryProvider,
      Provider<VideoQualityController> qualityProcessorProvider,
      Provider<EmsgMetadataTracker> dashTranslatorProvider,
      Provider<ScteTagHandler> scteTranslatorProvider,
      Provider<DateRangeMetadataTranslator> dateRangeTranslatorProvider,
      Provider<TimelineListener> sourceWindowTranslatorProvider,
      Provider<DrmComponent> drmServiceProvider,
      Provider<CompositeLoaderFactory> loaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider,
      Provider<VideoQualityTracker> downloadQualityTranslatorProvider) {
    return new SourceBundleFactory2(playerProvider, storeProvider, castSourcesManagerProvider, durationServiceProvider, mediaSourceListenerProvider, thumbnailServiceProvider, metadataScheduleProvider, mediaSourceFactoryProvider, qualityProcessorProvider, dashTranslatorProvider, scteTranslatorProvider, dateRangeTranslatorProvider, sourceWindowTranslatorProvider, drmServiceProvider, loaderFactoryProvider, bufferLevelProviderProvider, downloadQualityTranslatorProvider);
  }

  /**
   * Adds no checks of its own; the SourceBundle constructor enforces non-null for every argument
   * except the cast listener.
   */
  public static SourceBundle newInstance(ExoPlayerApi player, SourceStore store,
      CastEventListener castSourcesManager, DurationSource durationService,
      SourceEventListener mediaSourceListener, ThumbnailProvider thumbnailService,
      Schedule<MetadataEvent> metadataSchedule, DrmMediaSourceFactory mediaSourceFactory,
      VideoQualityController availableVideoQualityProcessor,
      EmsgMetadataTracker dashEventStreamMetadataTranslator, ScteTagHandler scteMetadataTranslator,
      DateRangeMetadataTranslator dateRangeMetadataTranslator, TimelineListener sourceWindowTranslator,
      DrmComponent drmService, CompositeLoaderFactory loaderFactory,
      BufferLevelProvider bufferLevelProvider, VideoQualityTracker downloadQualityTranslator) {
    return new SourceBundle(player, store, castSourcesManager, durationService, mediaSourceListener, thumbnailService, metadataSchedule, mediaSourceFactory, availableVideoQualityProcessor, dashEventStreamMetadataTranslator, scteMetadataTranslator, dateRangeMetadataTranslator, sourceWindowTranslator, drmService, loaderFactory, bufferLevelProvider, downloadQualityTranslator);
  }
}
