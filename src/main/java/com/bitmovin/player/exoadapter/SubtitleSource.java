/*
 * Single-sample media source for side-loaded subtitles whose periods are
 * RetryingSingleSampleMediaPeriod instances instead of the library's default period. The nested
 * factory overrides createMediaSource so every source it builds is a SubtitleSource. That source's
 * createPeriod then routes through createSubtitlePeriod.
 */
package com.bitmovin.player.exoadapter;

import com.bitmovin.player.source.RetryingSingleSampleMediaPeriod;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class SubtitleSource extends SingleSampleMediaSource {

    /**
     * The long argument goes to the superclass in its duration position, and the period later
     * reads it back as durationUs.
     */
    public SubtitleSource(String trackId, MediaItem.SubtitleConfiguration subtitle, DataSource.Factory dataSourceFactory, long timeUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        super(trackId, subtitle, dataSourceFactory, timeUs, loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag);
    }

    public RetryingSingleSampleMediaPeriod createSubtitlePeriod(MediaSource.MediaPeriodId id, Allocator allocator, long timeUs) {
        // The period is built from the data spec, format, duration and error settings kept on this
        // source, plus an event dispatcher for the given id. The allocator and start time are not
        // passed to it.
        return new RetryingSingleSampleMediaPeriod(this.dataSpec, this.dataSourceFactory, this.transferListener, this.format, this.durationUs, this.loadErrorHandlingPolicy, this.createEventDispatcher(id), this.treatLoadErrorsAsEndOfStream);
    }

    @Override  // com.google.android.exoplayer2.source.SingleSampleMediaSource
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long timeUs) {
        return this.createSubtitlePeriod(id, allocator, timeUs);
    }

    public static final class SubtitleSourceFactory extends SingleSampleMediaSource.Factory {
        public SubtitleSourceFactory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        @Override  // com.google.android.exoplayer2.source.SingleSampleMediaSource$Factory
        public SingleSampleMediaSource createMediaSource(MediaItem.SubtitleConfiguration configuration, long timeUs) {
            // The return type stays the superclass type to satisfy the override, but the object is
            // always a SubtitleSource.
            return this.createSubtitleSource(configuration, timeUs);
        }

        /**
         * Copies the track ID, error policy, end-of-stream flag and tag configured on the factory
         * into the new source, along with the subtitle and duration given here.
         */
        public SubtitleSource createSubtitleSource(MediaItem.SubtitleConfiguration subtitle, long durationUs) {
            return new SubtitleSource(this.trackId, subtitle, this.dataSourceFactory, durationUs, this.loadErrorHandlingPolicy, this.treatLoadErrorsAsEndOfStream, this.tag);
        }
    }
}
