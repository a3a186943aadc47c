/*
 * Stand-in for ExoPlayer's source.SingleSampleMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;

/** A source of one sample (a side-loaded subtitle file), with a one-window timeline of the given duration. */
public class SingleSampleMediaSource extends BaseMediaSource {
    /** Makes single-sample sources. */
    public static class Factory {
        protected final DataSource.Factory dataSourceFactory;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        protected boolean treatLoadErrorsAsEndOfStream = true;
        protected Object tag;
        protected String trackId;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public SingleSampleMediaSource createMediaSource(MediaItem.SubtitleConfiguration subtitleConfiguration, long durationUs) {
            return new SingleSampleMediaSource(trackId, subtitleConfiguration, dataSourceFactory, durationUs,
                    loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag);
        }
    }

    protected final DataSpec dataSpec;
    protected final DataSource.Factory dataSourceFactory;
    protected final Format format;
    protected final long durationUs;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final boolean treatLoadErrorsAsEndOfStream;
    protected final MediaItem mediaItem;
    protected final Timeline timeline;
    protected TransferListener transferListener;

    public SingleSampleMediaSource(String trackId, MediaItem.SubtitleConfiguration subtitleConfiguration,
            DataSource.Factory dataSourceFactory, long durationUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            boolean treatLoadErrorsAsEndOfStream, Object tag) {
        this.dataSourceFactory = dataSourceFactory;
        this.durationUs = durationUs;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
        this.mediaItem = new MediaItem.Builder().setUri(subtitleConfiguration.uri).setTag(tag).build();
        // No label is copied from the configuration here, while ExoPlayer's format also takes the
        // subtitle's label.
        this.format = new Format();
        format.id = trackId;
        format.sampleMimeType = subtitleConfiguration.mimeType;
        format.language = subtitleConfiguration.language;
        format.selectionFlags = subtitleConfiguration.selectionFlags;
        format.roleFlags = subtitleConfiguration.roleFlags;
        // This data spec holds only the uri, while ExoPlayer's also sets the flag that allows
        // gzip-encoded responses.
        this.dataSpec = new DataSpec(subtitleConfiguration.uri);
        this.timeline = new SinglePeriodTimeline(durationUs, true, false, false, null, mediaItem);
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new SingleSampleMediaPeriod(dataSpec, dataSourceFactory, transferListener, format, durationUs,
                loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream);
    }

    @Override
    protected void releaseSourceInternal() {
    }
}
