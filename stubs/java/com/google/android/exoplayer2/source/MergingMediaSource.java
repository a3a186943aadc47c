/*
 * Stand-in for ExoPlayer's source.MergingMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays several sources side by side: the timeline is the first source's, once every source has one, and each
 * period merges one period of every source (their track groups one after another).
 */
public class MergingMediaSource extends BaseMediaSource {
    private final MediaSource[] mediaSources;
    private final Timeline[] timelines;
    private final MediaSourceCaller[] childCallers;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
        this.timelines = new Timeline[mediaSources.length];
        this.childCallers = new MediaSourceCaller[mediaSources.length];
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaSources.length > 0 ? mediaSources[0].getMediaItem() : null;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        for (int i = 0; i < mediaSources.length; i++) {
            final int index = i;
            childCallers[i] = (source, timeline) -> {
                timelines[index] = timeline;
                // This waits only until every timeline is non-null and then passes on the first
                // source's, whereas ExoPlayer also checks that all sources have the same period
                // count and raises a merge error when they differ.
                if (!Arrays.asList(timelines).contains(null)) refreshSourceInfo(timelines[0]);
            };
            mediaSources[i].prepareSource(childCallers[i], mediaTransferListener);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        for (MediaSource source : mediaSources) source.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MediaPeriod[] periods = new MediaPeriod[mediaSources.length];
        // Every child gets the same id and start position here, while ExoPlayer gives each child
        // the uid of its own period and shifts the start by that child's time offset.
        for (int i = 0; i < periods.length; i++) periods[i] = mediaSources[i].createPeriod(id, allocator, startPositionUs);
        return new MergedPeriod(periods);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        MediaPeriod[] periods = ((MergedPeriod) mediaPeriod).periods;
        for (int i = 0; i < periods.length; i++) mediaSources[i].releasePeriod(periods[i]);
    }

    @Override
    protected void releaseSourceInternal() {
        for (int i = 0; i < mediaSources.length; i++) {
            mediaSources[i].releaseSource(childCallers[i]);
            timelines[i] = null;
        }
    }

    /** Prepared when all its periods are; hands each selection to the period that owns the group. */
    private static final class MergedPeriod extends CompositeSequenceableLoader implements MediaPeriod, MediaPeriod.Callback {
        final MediaPeriod[] periods;
        private MediaPeriod.Callback callback;
        private int pendingPrepareCount;
        private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

        MergedPeriod(MediaPeriod[] periods) {
            super(periods);
            this.periods = periods;
        }

        @Override
        public void prepare(MediaPeriod.Callback callback, long positionUs) {
            this.callback = callback;
            pendingPrepareCount = periods.length;
            for (MediaPeriod period : periods) period.prepare(this, positionUs);
        }

        @Override
        public void onPrepared(MediaPeriod mediaPeriod) {
            if (--pendingPrepareCount > 0) return;
            List<TrackGroup> groups = new ArrayList<>();
            for (MediaPeriod period : periods) {
                TrackGroupArray array = period.getTrackGroups();
                for (int i = 0; i < array.length; i++) groups.add(array.get(i));
            }
            trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
            callback.onPrepared(this);
        }

        @Override
        public void onContinueLoadingRequested(MediaPeriod source) {
            callback.onContinueLoadingRequested(this);
        }

        @Override
        public void maybeThrowPrepareError() throws IOException {
            for (MediaPeriod period : periods) period.maybeThrowPrepareError();
        }

        @Override
        public TrackGroupArray getTrackGroups() {
            // Before preparation ends this returns the empty array, where ExoPlayer's merged
            // period fails its null check instead.
            return trackGroups;
        }

        @Override
        public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                boolean[] streamResetFlags, long positionUs) {
            for (MediaPeriod period : periods) {
                ExoTrackSelection[] own = new ExoTrackSelection[selections.length];
                SampleStream[] ownStreams = new SampleStream[selections.length];
                boolean[] ownReset = new boolean[selections.length];
                TrackGroupArray groups = period.getTrackGroups();
                for (int i = 0; i < selections.length; i++) {
                    boolean owned = selections[i] != null && groups.indexOf(selections[i].getTrackGroup()) >= 0;
                    own[i] = owned ? selections[i] : null;
                    ownStreams[i] = owned ? streams[i] : null;
                }
                period.selectTracks(own, mayRetainStreamFlags, ownStreams, ownReset, positionUs);
                for (int i = 0; i < selections.length; i++) {
                    if (own[i] != null) {
                        streams[i] = ownStreams[i];
                        streamResetFlags[i] = ownReset[i];
                    }
                }
            }
            return positionUs;
        }

        @Override
        public void discardBuffer(long positionUs, boolean toKeyframe) {
            for (MediaPeriod period : periods) period.discardBuffer(positionUs, toKeyframe);
        }

        @Override
        public long seekToUs(long positionUs) {
            // The positions the children return are ignored, whereas ExoPlayer checks that each
            // matches the first child's and throws when one differs.
            for (MediaPeriod period : periods) period.seekToUs(positionUs);
            return positionUs;
        }
    }
}
