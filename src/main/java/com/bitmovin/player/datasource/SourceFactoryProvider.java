package com.bitmovin.player.datasource;

import android.os.Handler;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.source.SourceEventListener;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a DefaultMediaSourceProvider from nine providers; each get() call
 * yields a new instance.
 */
public final class SourceFactoryProvider implements Factory {
   private final Provider<String> userAgent;
   private final Provider<Handler> handler;
   private final Provider<SourceCollection> eventEmitter;
   private final Provider<DeficiencyReporting> deficiencyService;
   private final Provider<SourceEventListener> sourceConfig;
   private final Provider<DataSourceFactoryProvider> sourceFactory;
   private final Provider<MediaSourceFactoryHolder> drmFactory;
   private final Provider<SubtitleMediaSourceCreator> chunkFactory;
   private final Provider<VideoQualityTracker> trackFactory;

   /**
    * The providers are stored unresolved, so nothing is fetched until get() runs.
    */
   public SourceFactoryProvider(Provider<String> userAgent, Provider<Handler> handler, Provider<SourceCollection> eventEmitter, Provider<DeficiencyReporting> deficiencyService, Provider<SourceEventListener> sourceConfig, Provider<DataSourceFactoryProvider> sourceFactory, Provider<MediaSourceFactoryHolder> drmFactory, Provider<SubtitleMediaSourceCreator> chunkFactory, Provider<VideoQualityTracker> trackFactory) {
      this.userAgent = userAgent;
      this.handler = handler;
      this.eventEmitter = eventEmitter;
      this.deficiencyService = deficiencyService;
      this.sourceConfig = sourceConfig;
      this.sourceFactory = sourceFactory;
      this.drmFactory = drmFactory;
      this.chunkFactory = chunkFactory;
      this.trackFactory = trackFactory;
   }

   public DefaultMediaSourceProvider createInstance() {
      // Every dependency is fetched from its provider on each call, in constructor order; the
      // argument order must match newInstance exactly.
      return newInstance(this.userAgent.get(), this.handler.get(), this.eventEmitter.get(), this.deficiencyService.get(), this.sourceConfig.get(), this.sourceFactory.get(), this.drmFactory.get(), this.chunkFactory.get(), this.trackFactory.get());
   }

   /**
    * Static entry point used by generated component code; it only wraps the providers.
    */
   public static SourceFactoryProvider create(Provider<String> userAgent, Provider<Handler> handler, Provider<SourceCollection> eventEmitter, Provider<DeficiencyReporting> deficiencyService, Provider<SourceEventListener> sourceConfig, Provider<DataSourceFactoryProvider> sourceFactory, Provider<MediaSourceFactoryHolder> drmFactory, Provider<SubtitleMediaSourceCreator> chunkFactory, Provider<VideoQualityTracker> trackFactory) {
      return new SourceFactoryProvider(userAgent, handler, eventEmitter, deficiencyService, sourceConfig, sourceFactory, drmFactory, chunkFactory, trackFactory);
   }

   /**
    * Builds directly from already-resolved values, bypassing the providers.
    */
   public static DefaultMediaSourceProvider newInstance(String userAgent, Handler handler, SourceCollection eventEmitter, DeficiencyReporting deficiencyService, SourceEventListener sourceConfig, DataSourceFactoryProvider sourceFactory, MediaSourceFactoryHolder drmFactory, SubtitleMediaSourceCreator chunkFactory, VideoQualityTracker trackFactory) {
      return new DefaultMediaSourceProvider(userAgent, handler, eventEmitter, deficiencyService, sourceConfig, sourceFactory, drmFactory, chunkFactory, trackFactory);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }
}
