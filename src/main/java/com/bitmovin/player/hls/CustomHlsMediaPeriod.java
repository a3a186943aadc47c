/*
 * Provides an HLS media period whose per-track sample stream wrappers tag media requests with a
 * track-specific data type and handle load errors through CustomSampleStreamWrapper. The
 * constructor passes every argument straight to HlsMediaPeriod. Only buildSampleStreamWrapper
 * differs: it places a DataTypeHlsDataSourceFactory around the period's data source factory and
 * gives it to a fresh HlsChunkSource for each wrapper.
 */
package com.bitmovin.player.hls;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.List;
import java.util.Map;

public final class CustomHlsMediaPeriod extends HlsMediaPeriod {
  public CustomHlsMediaPeriod(final HlsExtractorFactory extractorFactory,
      final HlsPlaylistTracker playlistTracker,
      final HlsDataSourceFactory dataSourceFactory,
      final TransferListener mediaTransferListener,
      final DrmSessionManager drmSessionManager,
      final DrmSessionEventListener.EventDispatcher drmEventDispatcher,
      final LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      final MediaSourceEventListener.EventDispatcher eventDispatcher,
      final Allocator allocator,
      final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
      final boolean allowChunklessPreparation,
      final int metadataType,
      final boolean useSessionKeys) {
    super(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, allocator, compositeSequenceableLoaderFactory, allowChunklessPreparation, metadataType, useSessionKeys);
  }

  @Override
  protected HlsSampleStreamWrapper buildSampleStreamWrapper(int trackType, Uri[] playlistUrls, Format[] playlistFormats, Format muxedAudioFormat, List<Format> muxedCaptionFormats, Map<String, DrmInitData> overridingDrmInitData, long positionUs) {
    // Example: C.TRACK_TYPE_AUDIO becomes 10002, which DataTypeHlsDataSourceFactory then
    // substitutes for C.DATA_TYPE_MEDIA requests. Track types without a mapping get
    // C.DATA_TYPE_MEDIA, so their requests go through with their type unchanged.
    final int actualDataType = DataTypeMapperKt.toRequestDataType(trackType);

    // The chunk source shares the period's extractor factory, playlist tracker and timestamp
    // adjuster provider with the other wrappers; only the data source factory is wrapped per
    // track.
    final HlsChunkSource chunkSource = new HlsChunkSource(
        extractorFactory,
        playlistTracker,
        playlistUrls,
        playlistFormats,
        new com.bitmovin.player.hls.DataTypeHlsDataSourceFactory(actualDataType, this.dataSourceFactory), this.mediaTransferListener, this.timestampAdjusterProvider, muxedCaptionFormats);

    // Passing this period as the Callback lets the wrapper report back to it the same way the
    // inherited wrappers do.
    return new CustomSampleStreamWrapper(
        trackType, this, chunkSource, overridingDrmInitData, allocator, positionUs, muxedAudioFormat, drmSessionManager,
        drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, metadataType);
  }
}
