/*
 * Builds DASH chunk sources whose data source is chosen per track type. The Factory holds a data
 * source factory, a chunk extractor factory and a segments-per-load limit. Each
 * createDashChunkSource call makes a fresh DataSource, typed by track when the factory can create
 * request-typed sources. It attaches the transfer listener if there is one and passes everything
 * to CustomDashChunkSource. That class only forwards to DefaultDashChunkSource.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.http.HttpRequestDataSourceFactory;
import com.bitmovin.player.source.RequestTypeMapper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Only forwards its arguments to DefaultDashChunkSource; all chunk selection and loading is done
 * by the superclass.
 */
public final class CustomDashChunkSource extends DefaultDashChunkSource {

  public CustomDashChunkSource(
          ChunkExtractor.Factory chunkExtractorFactory,
          LoaderErrorThrower manifestLoaderErrorThrower,
          DashManifest manifest,
          BaseUrlExclusionList baseUrlExclusionList,
          int periodIndex,
          int[] adaptationSetIndices,
          ExoTrackSelection trackSelection,
          int trackType,
          DataSource dataSource,
          long elapsedRealtimeOffsetMs,
          int maxSegmentsPerLoad,
          boolean enableEventMessageTrack,
          List<Format> closedCaptionFormats,
          PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler) {
    super(chunkExtractorFactory, manifestLoaderErrorThrower, manifest, baseUrlExclusionList, periodIndex,
            adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs,
            maxSegmentsPerLoad, enableEventMessageTrack, closedCaptionFormats, playerTrackEmsgHandler);
  }

  /** Factory for {@link CustomDashChunkSource}. */
  public static final class Factory implements DashChunkSource.Factory {

    /**
     * Shared by all chunk sources this factory creates; each createDashChunkSource call draws a
     * new DataSource from it, so no two streams share one.
     */
    private final DataSource.Factory dataSourceFactory;
    private final ChunkExtractor.Factory chunkExtractorFactory;
    /**
     * Upper bound on segments fetched in one chunk request, forwarded to DefaultDashChunkSource;
     * the defaults constructor sets 1 when bit 4 is set.
     */
    private final int maxSegmentsPerLoad;

    /**
     * Throws if either factory is null, through the Kotlin null check; maxSegmentsPerLoad is
     * stored without any range check.
     */
    public Factory(DataSource.Factory dataSourceFactory, ChunkExtractor.Factory chunkExtractorFactory, int maxSegmentsPerLoad) {
      Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
      Intrinsics.checkNotNullParameter(chunkExtractorFactory, "chunkExtractorFactory");
      this.dataSourceFactory = dataSourceFactory;
      this.chunkExtractorFactory = chunkExtractorFactory;
      this.maxSegmentsPerLoad = maxSegmentsPerLoad;
    }

    // Default arguments: bit 2 of the mask selects the bundled extractor factory, bit 4 one segment per load
    public Factory(DataSource.Factory dataSourceFactory, ChunkExtractor.Factory chunkExtractorFactory,
            int maxSegmentsPerLoad, int defaultsMask, DefaultConstructorMarker marker) {
      // Example: defaultsMask 6 takes BundledChunkExtractor.FACTORY and 1 segment per load,
      // ignoring both passed values; mask 0 keeps both. The data source factory is never
      // defaulted.
      this(dataSourceFactory,
              (defaultsMask & 2) != 0 ? bundledChunkExtractorFactory() : chunkExtractorFactory,
              (defaultsMask & 4) != 0 ? 1 : maxSegmentsPerLoad);
    }

    /**
     * Returns the library's bundled extractor factory, failing if that static field is null.
     */
    private static ChunkExtractor.Factory bundledChunkExtractorFactory() {
      ChunkExtractor.Factory factory = BundledChunkExtractor.FACTORY;
      Intrinsics.checkNotNullExpressionValue(factory, "FACTORY");
      return factory;
    }

    /**
     * Called once per sample stream by the media period; each call gives an independent chunk
     * source with its own DataSource.
     */
    @Override
    public DashChunkSource createDashChunkSource(
            LoaderErrorThrower manifestLoaderErrorThrower,
            DashManifest manifest,
            BaseUrlExclusionList baseUrlExclusionList,
            int periodIndex,
            int[] adaptationSetIndices,
            ExoTrackSelection trackSelection,
            int trackType,
            long elapsedRealtimeOffsetMs,
            boolean enableEventMessageTrack,
            List<Format> closedCaptionFormats,
            PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler,
            TransferListener transferListener) {
      Intrinsics.checkNotNullParameter(manifestLoaderErrorThrower , "manifestLoaderErrorThrower");
      Intrinsics.checkNotNullParameter(manifest, "manifest");
      Intrinsics.checkNotNullParameter(baseUrlExclusionList, "baseUrlExclusionList");
      Intrinsics.checkNotNullParameter(adaptationSetIndices, "adaptationSetIndices");
      Intrinsics.checkNotNullParameter(trackSelection, "trackSelection");
      Intrinsics.checkNotNullParameter(closedCaptionFormats, "closedCaptionFormats");
      DataSource dataSource;
      DataSource.Factory factory = dataSourceFactory;
      // For an HttpRequestDataSourceFactory, the ExoPlayer track type is mapped to a request type
      // and the data source is created for that kind of request; any other factory gets a plain
      // createDataSource call.
      if (factory instanceof HttpRequestDataSourceFactory) {
        dataSource = ((HttpRequestDataSourceFactory) factory).createRequestDataSource(RequestTypeMapper.toRequestType(trackType));
      } else {
        dataSource = factory.createDataSource();
        Intrinsics.checkNotNullExpressionValue(dataSource, "{\n                    it\u2026ource()\n                }");
      }
      // With a null listener no transfer events are reported; otherwise the listener is attached
      // before the chunk source gets the data source.
      if (transferListener != null) {
        dataSource.addTransferListener(transferListener);
      }
      // The extractor factory and segments-per-load come from this factory; every other value
      // comes from the caller.
      return new CustomDashChunkSource(
              chunkExtractorFactory,
              manifestLoaderErrorThrower,
              manifest,
              baseUrlExclusionList,
              periodIndex,
              adaptationSetIndices,
              trackSelection,
              trackType,
              dataSource,
              elapsedRealtimeOffsetMs,
              maxSegmentsPerLoad,
              enableEventMessageTrack,
              closedCaptionFormats,
              playerTrackEmsgHandler);
    }
  }
}
