/*
 * Stand-in for ExoPlayer's source.dash.manifest.ServiceDescriptionElement (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

/** A manifest's service description (target latency), carried over as it is. */
public final class ServiceDescriptionElement {
    public final long targetOffsetMs;

    /**
     * Target offset only; ExoPlayer's also keeps offset and speed bounds.
     */
    public ServiceDescriptionElement(long targetOffsetMs) {
        this.targetOffsetMs = targetOffsetMs;
    }
}
