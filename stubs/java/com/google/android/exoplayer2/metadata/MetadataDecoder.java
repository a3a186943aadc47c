/*
 * Stand-in for ExoPlayer's metadata.MetadataDecoder (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata;

/** Turns a metadata sample into Metadata, or null. */
public interface MetadataDecoder {
    Metadata decode(MetadataInputBuffer inputBuffer);
}
