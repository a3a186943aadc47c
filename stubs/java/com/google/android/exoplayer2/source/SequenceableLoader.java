/*
 * Stand-in for ExoPlayer's source.SequenceableLoader (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

/** Something that loads media in steps; by default it has nothing to load and is at the end. */
public interface SequenceableLoader {
    interface Callback<T extends SequenceableLoader> {
        void onContinueLoadingRequested(T source);
    }

    default long getBufferStartPositionUs() {
        return C.TIME_UNSET;
    }

    /**
     * These defaults report the end of the source, while in ExoPlayer these methods have no
     * bodies.
     */
    default long getBufferedPositionUs() {
        return C.TIME_END_OF_SOURCE;
    }

    default long getNextLoadPositionUs() {
        return C.TIME_END_OF_SOURCE;
    }

    default boolean continueLoading(long positionUs) {
        return false;
    }

    default boolean isLoading() {
        return false;
    }

    default void reevaluateBuffer(long positionUs) {
    }
}
