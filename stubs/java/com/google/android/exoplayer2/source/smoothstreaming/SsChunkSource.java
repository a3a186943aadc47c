/*
 * Stand-in for ExoPlayer's source.smoothstreaming.SsChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource extends com.google.android.exoplayer2.source.chunk.ChunkSource {
    public interface Factory {
    }
}
