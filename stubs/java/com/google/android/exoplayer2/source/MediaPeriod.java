/*
 * Stand-in for ExoPlayer's source.MediaPeriod (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * One period of a source. The plain behaviour here: preparing reports prepared at once, there
 * are no tracks, selections make no streams, and positions stay where they are put.
 */
public interface MediaPeriod extends SequenceableLoader {
    interface Callback extends SequenceableLoader.Callback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }

    /**
     * ExoPlayer declares these methods abstract; these defaults report prepared at once,
     * synchronously, and selectTracks clears every stream and marks it reset.
     */
    default void prepare(Callback callback, long positionUs) {
        callback.onPrepared(this);
    }

    default void maybeThrowPrepareError() throws java.io.IOException {
    }

    default TrackGroupArray getTrackGroups() {
        return TrackGroupArray.EMPTY;
    }

    default long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
            boolean[] streamResetFlags, long positionUs) {
        for (int i = 0; i < streams.length; i++) {
            streams[i] = null;
            streamResetFlags[i] = true;
        }
        return positionUs;
    }

    default void discardBuffer(long positionUs, boolean toKeyframe) {
    }

    default long readDiscontinuity() {
        return com.google.android.exoplayer2.C.TIME_UNSET;
    }

    default long seekToUs(long positionUs) {
        return positionUs;
    }

    default long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return positionUs;
    }
}
