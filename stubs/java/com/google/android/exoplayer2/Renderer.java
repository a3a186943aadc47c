/*
 * Stand-in for ExoPlayer's Renderer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

/** A part that plays one kind of track; it tells its track type as its capabilities. */
public interface Renderer extends RendererCapabilities {
}
