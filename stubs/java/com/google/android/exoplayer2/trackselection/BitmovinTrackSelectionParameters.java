/*
 * Stand-in for ExoPlayer's trackselection.BitmovinTrackSelectionParameters (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

/** The period a selection pass is for, and whether it must stay silent (no listener callbacks). */
public class BitmovinTrackSelectionParameters {
    private final Timeline timeline;
    private final MediaSource.MediaPeriodId mediaPeriodId;
    private final Boolean preventCallbacks;

    public BitmovinTrackSelectionParameters(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, Boolean preventCallbacks) {
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
        this.preventCallbacks = preventCallbacks;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public MediaSource.MediaPeriodId getMediaPeriodId() {
        return mediaPeriodId;
    }

    public Boolean getPreventCallbacks() {
        return preventCallbacks;
    }
}
