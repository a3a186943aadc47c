/*
 * Stand-in for ExoPlayer's source.ProgressiveMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;

/** A progressive stream: one period, and a one-window timeline that follows what its period learns. */
public class ProgressiveMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    /** Makes progressive sources. */
    public static class Factory implements MediaSourceFactory {
        protected final DataSource.Factory dataSourceFactory;
        /**
         * The default extractor here reads nothing, while ExoPlayer's default reads the stream
         * with its bundled extractors.
         */
        protected ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory = () -> new ProgressiveMediaExtractor() {
        };
        protected DrmSessionManagerProvider drmSessionManagerProvider = item -> DrmSessionManager.DRM_UNSUPPORTED;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        protected int continueLoadingCheckIntervalBytes = DEFAULT_LOADING_CHECK_INTERVAL_BYTES;
        protected String customCacheKey;
        protected Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            drmSessionManagerProvider = item -> drmSessionManager == null ? DrmSessionManager.DRM_UNSUPPORTED : drmSessionManager;
            return this;
        }

        @Override
        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            // The tag and customCacheKey fields are never put into the item here, unlike
            // ExoPlayer, which builds them into the item when it lacks them.
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory, progressiveMediaExtractorFactory,
                    drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes);
        }
    }

    protected final MediaItem mediaItem;
    protected final MediaItem.PlaybackProperties localConfiguration;
    protected final DataSource.Factory dataSourceFactory;
    protected final ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy;
    protected final int continueLoadingCheckIntervalBytes;
    protected TransferListener transferListener;
    private long timelineDurationUs = C.TIME_UNSET;
    private boolean timelineIsSeekable;
    private boolean timelineIsLive;

    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
            ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory, DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.localConfiguration = mediaItem.playbackProperties;
        this.dataSourceFactory = dataSourceFactory;
        this.progressiveMediaExtractorFactory = progressiveMediaExtractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadableLoadErrorHandlingPolicy = loadableLoadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        drmSessionManager.prepare();
        notifySourceInfoRefreshed();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        return new ProgressiveMediaPeriod(localConfiguration.uri, dataSource,
                progressiveMediaExtractorFactory.createProgressiveMediaExtractor(), drmSessionManager,
                createDrmEventDispatcher(id), loadableLoadErrorHandlingPolicy, createEventDispatcher(id), this, allocator,
                localConfiguration.customCacheKey, continueLoadingCheckIntervalBytes);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((ProgressiveMediaPeriod) mediaPeriod).release();
    }

    @Override
    protected void releaseSourceInternal() {
        drmSessionManager.release();
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        durationUs = durationUs == C.TIME_UNSET ? timelineDurationUs : durationUs;
        // With no placeholder flag, a first report that matches the starting values (unset
        // duration, not seekable, not live) sends no new timeline, whereas ExoPlayer still sends
        // one, since its first timeline is marked as a placeholder.
        if (timelineDurationUs == durationUs && timelineIsSeekable == isSeekable && timelineIsLive == isLive) return;
        timelineDurationUs = durationUs;
        timelineIsSeekable = isSeekable;
        timelineIsLive = isLive;
        notifySourceInfoRefreshed();
    }

    private void notifySourceInfoRefreshed() {
        refreshSourceInfo(new SinglePeriodTimeline(timelineDurationUs, timelineIsSeekable, false, timelineIsLive, null, mediaItem));
    }
}
