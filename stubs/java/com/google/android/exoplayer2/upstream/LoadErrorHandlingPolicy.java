/*
 * Stand-in for ExoPlayer's upstream.LoadErrorHandlingPolicy (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

/** Decides how long to wait before a failed load is tried again. */
public interface LoadErrorHandlingPolicy {
    long getRetryDelayMsFor(int dataType, long loadDurationMs, java.io.IOException exception, int errorCount);

    int getMinimumLoadableRetryCount(int dataType);
}
