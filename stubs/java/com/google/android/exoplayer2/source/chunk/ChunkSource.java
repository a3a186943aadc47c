/*
 * Stand-in for ExoPlayer's source.chunk.ChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.chunk;

/** Provides the chunks of one track group. */
public interface ChunkSource {
    /**
     * A no-op default; abstract in ExoPlayer.
     */
    default void release() {
    }
}
