/*
 * Dagger factory that assembles a DefaultMediaSourceProvider from nine injected dependencies. Each
 * call to get resolves every Provider again and passes the results, in constructor order, to
 * newInstance. Whether instances are shared is therefore decided by the providers themselves, not
 * by this class. create wraps the providers, while newInstance builds the provider directly from
 * values that are already resolved.
 */
package com.bitmovin.player.datasource;

import android.os.Handler;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.source.SourceEventListener;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SourceFactoryProvider implements Factory {
   private final Provider<String> sourceIdProvider;
   private final Provider<Handler> mainHandlerProvider;
   private final Provider<SourceCollection> sourceProviderProvider;
   private final Provider<DeficiencyReporting> deficiencyServiceProvider;
   private final Provider<SourceEventListener> mediaSourceListenerProvider;
   private final Provider<DataSourceFactoryProvider> dataSourceFactoryProviderProvider;
   private final Provider<MediaSourceFactoryHolder> mediaSourceFactoryProviderProvider;
   private final Provider<SubtitleMediaSourceCreator> subtitleMediaSourceFactoryProvider;
   private final Provider<VideoQualityTracker> downloadQualityTranslatorProvider;

   /**
    * Only stores the providers; nothing is resolved until createInstance or get runs, so
    * construction cannot fail on a missing dependency.
    */
   public SourceFactoryProvider(Provider<String> sourceIdProvider, Provider<Handler> mainHandlerProvider, Provider<SourceCollection> sourceProviderProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<SourceEventListener> mediaSourceListenerProvider, Provider<DataSourceFactoryProvider> dataSourceFactoryProviderProvider, Provider<MediaSourceFactoryHolder> mediaSourceFactoryProviderProvider, Provider<SubtitleMediaSourceCreator> subtitleMediaSourceFactoryProvider, Provider<VideoQualityTracker> downloadQualityTranslatorProvider) {
      this.sourceIdProvider = sourceIdProvider;
      this.mainHandlerProvider = mainHandlerProvider;
      this.sourceProviderProvider = sourceProviderProvider;
      this.deficiencyServiceProvider = deficiencyServiceProvider;
      this.mediaSourceListenerProvider = mediaSourceListenerProvider;
      this.dataSourceFactoryProviderProvider = dataSourceFactoryProviderProvider;
      this.mediaSourceFactoryProviderProvider = mediaSourceFactoryProviderProvider;
      this.subtitleMediaSourceFactoryProvider = subtitleMediaSourceFactoryProvider;
      this.downloadQualityTranslatorProvider = downloadQualityTranslatorProvider;
   }

   /**
    * Calls get on every provider in field order on each invocation. If any provider throws, the
    * exception propagates and no DefaultMediaSourceProvider is built.
    */
   public DefaultMediaSourceProvider createInstance() {
      return newInstance(this.sourceIdProvider.get(), this.mainHandlerProvider.get(), this.sourceProviderProvider.get(), this.deficiencyServiceProvider.get(), this.mediaSourceListenerProvider.get(), this.dataSourceFactoryProviderProvider.get(), this.mediaSourceFactoryProviderProvider.get(), this.subtitleMediaSourceFactoryProvider.get(), this.downloadQualityTranslatorProvider.get());
   }

   /**
    * Equivalent to calling the constructor with the same arguments; it exists as a static entry
    * point that needs no instance.
    */
   public static SourceFactoryProvider create(Provider<String> sourceIdProvider, Provider<Handler> mainHandlerProvider, Provider<SourceCollection> sourceProviderProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<SourceEventListener> mediaSourceListenerProvider, Provider<DataSourceFactoryProvider> dataSourceFactoryProviderProvider, Provider<MediaSourceFactoryHolder> mediaSourceFactoryProviderProvider, Provider<SubtitleMediaSourceCreator> subtitleMediaSourceFactoryProvider, Provider<VideoQualityTracker> downloadQualityTranslatorProvider) {
      return new SourceFactoryProvider(sourceIdProvider, mainHandlerProvider, sourceProviderProvider, deficiencyServiceProvider, mediaSourceListenerProvider, dataSourceFactoryProviderProvider, mediaSourceFactoryProviderProvider, subtitleMediaSourceFactoryProvider, downloadQualityTranslatorProvider);
   }

   /**
    * Passes the resolved values straight through. All nine parameter types differ, so putting two
    * arguments in the wrong order would fail to compile instead of silently wiring the wrong
    * dependency.
    */
   public static DefaultMediaSourceProvider newInstance(String sourceId, Handler mainHandler, SourceCollection sourceProvider, DeficiencyReporting deficiencyService, SourceEventListener mediaSourceListener, DataSourceFactoryProvider dataSourceFactoryProvider, MediaSourceFactoryHolder mediaSourceFactoryProvider, SubtitleMediaSourceCreator subtitleMediaSourceFactory, VideoQualityTracker downloadQualityTranslator) {
      return new DefaultMediaSourceProvider(sourceId, mainHandler, sourceProvider, deficiencyService, mediaSourceListener, dataSourceFactoryProvider, mediaSourceFactoryProvider, subtitleMediaSourceFactory, downloadQualityTranslator);
   }

   /**
    * The raw Object return type comes from implementing the untyped Factory interface. The value
    * is always a DefaultMediaSourceProvider, which callers must cast.
    */
   @Override
   public Object get() {
      return this.createInstance();
   }
}
