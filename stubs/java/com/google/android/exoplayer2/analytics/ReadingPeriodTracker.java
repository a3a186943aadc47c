/*
 * Stand-in for ExoPlayer's analytics.ReadingPeriodTracker (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaSource;

/** Tells which media period each renderer is reading. */
public interface ReadingPeriodTracker {
    MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int rendererIndex);

    void updateReadingPeriodIdForRenderer(int rendererIndex, MediaSource.MediaPeriodId mediaPeriodId);
}
