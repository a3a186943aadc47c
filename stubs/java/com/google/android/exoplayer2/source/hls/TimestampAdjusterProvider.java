/*
 * Stand-in for ExoPlayer's source.hls.TimestampAdjusterProvider (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.util.SparseArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/** One timestamp adjuster per discontinuity sequence, shared by a period's chunk sources. */
public final class TimestampAdjusterProvider {
    private final SparseArray<TimestampAdjuster> timestampAdjusters = new SparseArray<>();

    public TimestampAdjuster getAdjuster(int discontinuitySequence) {
        TimestampAdjuster adjuster = timestampAdjusters.get(discontinuitySequence);
        if (adjuster == null) {
            adjuster = new TimestampAdjuster(Long.MAX_VALUE);
            timestampAdjusters.put(discontinuitySequence, adjuster);
        }
        return adjuster;
    }

    public void reset() {
        timestampAdjusters.clear();
    }
}
