/*
 * Builds HLS media sources whose periods are CustomHlsMediaPeriod instances. The nested factory
 * works out stream keys, tag, DRM session manager and playlist tracker from its own settings and
 * the media item, then constructs a CustomHlsMediaSource. That source's createPeriod gives each
 * new period the source's shared extractor factory, playlist tracker, data source factory, DRM
 * manager and load error policy, plus event dispatchers made for that period.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.util.List;

public final class CustomHlsMediaSource extends HlsMediaSource {

  public CustomHlsMediaSource(final MediaItem mediaItem,
      final HlsDataSourceFactory dataSourceFactory,
      final HlsExtractorFactory extractorFactory,
      final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
      final DrmSessionManager drmSessionManager,
      final LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      final HlsPlaylistTracker playlistTracker,
      final long elapsedRealTimeOffsetMs,
      final boolean allowChunklessPreparation,
      final int metadataType,
      final boolean useSessionKeys) {
    super(mediaItem, dataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType, useSessionKeys);
  }

  @Override
  public MediaPeriod createPeriod(final MediaSource.MediaPeriodId id, final Allocator allocator, final long startPositionUs) {
    // Both dispatchers are created from the period id, so the events they send are tied to the
    // period being created.
    final MediaSourceEventListener.EventDispatcher eventDispatcher = createEventDispatcher(id);
    final DrmSessionEventListener.EventDispatcher drmEventDispatcher = createDrmEventDispatcher(id);

    return new CustomHlsMediaPeriod(
        extractorFactory,
        playlistTracker,
        dataSourceFactory,
        mediaTransferListener,
        drmSessionManager,
        drmEventDispatcher,
        loadErrorHandlingPolicy,
        eventDispatcher,
        allocator,
        compositeSequenceableLoaderFactory,
        allowChunklessPreparation,
        metadataType,
        useSessionKeys);
  }

  public static final class CustomHlsMediaSourceFactory extends HlsMediaSource.Factory {
    public CustomHlsMediaSourceFactory(final HlsDataSourceFactory hlsDataSourceFactory) {
      super(hlsDataSourceFactory);
    }

    @Override
    public HlsMediaSource createMediaSource(final MediaItem mediaItem) {
      final MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;

      final List<StreamKey> streamKeys;

      // Stream keys on the media item take precedence; the factory's own keys are used only when
      // the item has none.
      if (playbackProperties.streamKeys.isEmpty()) {
        streamKeys = this.streamKeys;
      } else {
        streamKeys = playbackProperties.streamKeys;
      }

      HlsPlaylistParserFactory finalPlaylistParserFactory = playlistParserFactory;

      // When there are keys, the parser factory is wrapped so that playlists are filtered to those
      // keys; with no keys, the configured parser factory is used unchanged.
      if (!streamKeys.isEmpty()) {
        finalPlaylistParserFactory = new FilteringHlsPlaylistParserFactory(playlistParserFactory, streamKeys);
      }

      final MediaItem.Builder builder = mediaItem.buildUpon();

      // The factory keys are written into the item only when they were the ones chosen, so the
      // built item carries the keys actually in use.
      if (playbackProperties.streamKeys.isEmpty() && !streamKeys.isEmpty()) {
        builder.setStreamKeys(streamKeys);
      }

      final Object tag;

      // The factory tag applies only when the item has no tag. When the item has its own tag, tag
      // stays null and the builder keeps the item's tag as it is.
      if (playbackProperties.tag == null) {
        tag = this.tag;
      } else {
        tag = null;
      }

      if (tag != null) {
        builder.setTag(tag);
      }

      final MediaItem finalMediaItem = builder.build();

      HlsDataSourceFactory hlsDataSourceFactory = this.hlsDataSourceFactory;

      final HlsExtractorFactory extractorFactory = this.extractorFactory;
      final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
      // The DRM session manager is looked up with the original mediaItem, not with finalMediaItem.
      final DrmSessionManager drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);

      final LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;

      // The tracker receives the parser factory that may filter, so the chosen stream keys affect
      // how playlists are parsed.
      final HlsPlaylistTracker tracker = this.playlistTrackerFactory.createTracker(this.hlsDataSourceFactory, this.loadErrorHandlingPolicy, finalPlaylistParserFactory);

      final long elapsedRealTimeOffsetMs = this.elapsedRealTimeOffsetMs;
      final boolean allowChunklessPreparation = this.allowChunklessPreparation;
      final int metadataType = this.metadataType;
      final boolean useSessionKeys = this.useSessionKeys;

      // The source receives finalMediaItem and the tracker built here; the other values are taken
      // from the factory's current settings.
      return new CustomHlsMediaSource(
          finalMediaItem, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
          drmSessionManager, loadErrorHandlingPolicy, tracker, elapsedRealTimeOffsetMs,
          allowChunklessPreparation, metadataType, useSessionKeys);
    }
  }
}
