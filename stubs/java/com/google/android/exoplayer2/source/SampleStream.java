/*
 * Stand-in for ExoPlayer's source.SampleStream (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

/** A stream of samples of one selected track. */
public interface SampleStream {
    /**
     * Here a stream is not ready unless overridden, while in ExoPlayer isReady has no default
     * body.
     */
    default boolean isReady() {
        return false;
    }
}
