/*
 * Stand-in for ExoPlayer's source.chunk.ChunkExtractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.chunk;

/** Pulls samples out of loaded chunks (nothing is extracted in the stand-in). */
public interface ChunkExtractor {
    /** Makes chunk extractors. */
    interface Factory {
    }
}
