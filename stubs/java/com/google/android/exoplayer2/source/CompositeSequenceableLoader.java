/*
 * Stand-in for ExoPlayer's source.CompositeSequenceableLoader (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

/** Several loaders seen as one: buffered up to the least of them, loading the one furthest behind. */
public class CompositeSequenceableLoader implements SequenceableLoader {
    protected final SequenceableLoader[] loaders;

    public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public long getBufferStartPositionUs() {
        long max = C.TIME_UNSET;
        for (SequenceableLoader l : loaders) {
            long p = l.getBufferStartPositionUs();
            if (p != C.TIME_UNSET && (max == C.TIME_UNSET || p > max)) max = p;
        }
        return max;
    }

    @Override
    public long getBufferedPositionUs() {
        return min(true);
    }

    @Override
    public long getNextLoadPositionUs() {
        return min(false);
    }

    private long min(boolean buffered) {
        long min = Long.MAX_VALUE;
        for (SequenceableLoader l : loaders) {
            long p = buffered ? l.getBufferedPositionUs() : l.getNextLoadPositionUs();
            if (p != C.TIME_END_OF_SOURCE) min = Math.min(min, p);
        }
        return min == Long.MAX_VALUE ? C.TIME_END_OF_SOURCE : min;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        // Makes one pass, calling only loaders whose next load position equals the least;
        // ExoPlayer repeats passes while any made progress and also calls loaders whose next load
        // position is at or before positionUs.
        boolean madeProgress = false;
        long next = getNextLoadPositionUs();
        for (SequenceableLoader l : loaders) {
            if (next != C.TIME_END_OF_SOURCE && l.getNextLoadPositionUs() == next) {
                madeProgress |= l.continueLoading(positionUs);
            }
        }
        return madeProgress;
    }

    @Override
    public boolean isLoading() {
        for (SequenceableLoader l : loaders) if (l.isLoading()) return true;
        return false;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader l : loaders) l.reevaluateBuffer(positionUs);
    }
}
