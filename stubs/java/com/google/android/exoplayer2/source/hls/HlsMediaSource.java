/*
 * Stand-in for ExoPlayer's source.hls.HlsMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** An HLS source: starts the playlist tracker and publishes a one-window timeline for each primary playlist. */
public class HlsMediaSource extends BaseMediaSource implements HlsPlaylistTracker.PrimaryPlaylistListener {
    public static final int METADATA_TYPE_ID3 = 1;
    public static final int METADATA_TYPE_EMSG = 3;

    /** Makes HLS sources. */
    public static class Factory implements MediaSourceFactory {
        protected final HlsDataSourceFactory hlsDataSourceFactory;
        protected HlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory();
        /**
         * Every playlist load fails with this IOException in this stub, whereas ExoPlayer's
         * factory defaults to a parser factory that reads M3U8 playlists.
         */
        protected HlsPlaylistParserFactory playlistParserFactory = () -> (uri, inputStream) -> {
            throw new IOException("HLS playlists are not parsed by the ExoPlayer stand-in: " + uri);
        };
        protected HlsPlaylistTracker.Factory playlistTrackerFactory = DefaultHlsPlaylistTracker.FACTORY;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = CompositeSequenceableLoader::new;
        /**
         * This always gives DRM_UNSUPPORTED, even for items that carry a DRM configuration,
         * whereas ExoPlayer's default provider builds a session manager for them.
         */
        protected DrmSessionManagerProvider drmSessionManagerProvider = item -> DrmSessionManager.DRM_UNSUPPORTED;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        protected boolean allowChunklessPreparation;
        protected int metadataType = METADATA_TYPE_ID3;
        protected boolean useSessionKeys;
        protected List<StreamKey> streamKeys = Collections.emptyList();
        protected Object tag;
        protected long elapsedRealTimeOffsetMs = C.TIME_UNSET;

        public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
            this.hlsDataSourceFactory = hlsDataSourceFactory;
        }

        public Factory setExtractorFactory(HlsExtractorFactory extractorFactory) {
            this.extractorFactory = extractorFactory != null ? extractorFactory : new DefaultHlsExtractorFactory();
            return this;
        }

        /**
         * A null argument is stored as it is, both here and in setPlaylistTrackerFactory, whereas
         * ExoPlayer falls back to its default factory.
         */
        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setPlaylistTrackerFactory(HlsPlaylistTracker.Factory playlistTrackerFactory) {
            this.playlistTrackerFactory = playlistTrackerFactory;
            return this;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            drmSessionManagerProvider = item -> drmSessionManager == null ? DrmSessionManager.DRM_UNSUPPORTED : drmSessionManager;
            return this;
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            // The stream keys and the tag are never used here, whereas ExoPlayer filters the
            // playlist parser by any non-empty stream keys.
            return new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
                    drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy,
                    playlistTrackerFactory.createTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory),
                    elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType, useSessionKeys);
        }
    }

    protected final MediaItem mediaItem;
    protected final HlsDataSourceFactory dataSourceFactory;
    protected final HlsExtractorFactory extractorFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final HlsPlaylistTracker playlistTracker;
    protected final long elapsedRealTimeOffsetMs;
    protected final boolean allowChunklessPreparation;
    protected final int metadataType;
    protected final boolean useSessionKeys;
    protected TransferListener mediaTransferListener;

    public HlsMediaSource(MediaItem mediaItem, HlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistTracker playlistTracker, long elapsedRealTimeOffsetMs,
            boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistTracker = playlistTracker;
        this.elapsedRealTimeOffsetMs = elapsedRealTimeOffsetMs;
        this.allowChunklessPreparation = allowChunklessPreparation;
        this.metadataType = metadataType;
        this.useSessionKeys = useSessionKeys;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        drmSessionManager.prepare();
        playlistTracker.start(mediaItem.playbackProperties.uri, createEventDispatcher(null), this);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new HlsMediaPeriod(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener,
                drmSessionManager, createDrmEventDispatcher(id), loadErrorHandlingPolicy, createEventDispatcher(id), allocator,
                compositeSequenceableLoaderFactory, allowChunklessPreparation, metadataType, useSessionKeys);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((HlsMediaPeriod) mediaPeriod).release();
    }

    @Override
    protected void releaseSourceInternal() {
        playlistTracker.stop();
        drmSessionManager.release();
    }

    @Override
    public void onPrimaryPlaylistRefreshed(HlsMediaPlaylist mediaPlaylist) {
        // The timeline is just the sum of the segment durations, always seekable and never
        // dynamic, whereas ExoPlayer takes the start time, liveness and default position from the
        // playlist.
        long durationUs = 0;
        for (HlsMediaPlaylist.Segment segment : mediaPlaylist.segments) durationUs += segment.durationUs;
        refreshSourceInfo(new SinglePeriodTimeline(durationUs, true, false, false,
                new HlsManifest(playlistTracker.getMasterPlaylist(), mediaPlaylist), mediaItem));
    }
}
