/*
 * Stand-in for ExoPlayer's source.ProgressiveMediaExtractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

/** Extracts the samples of a progressive stream (nothing is extracted in the stand-in). */
public interface ProgressiveMediaExtractor {
    /** Makes progressive media extractors. */
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }

    /**
     * Here release does nothing unless overridden, while in ExoPlayer it has no default body.
     */
    default void release() {
    }
}
