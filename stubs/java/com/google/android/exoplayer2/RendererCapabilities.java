/*
 * Stand-in for ExoPlayer's RendererCapabilities (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

/** What a renderer can play: here only its track type (a C.TRACK_TYPE_* value). */
public interface RendererCapabilities {
    /**
     * Only the track type is offered, while ExoPlayer's interface also has methods such as
     * supportsFormat and getName.
     */
    int getTrackType();
}
