/*
 * Stand-in for ExoPlayer's metadata.MetadataOutput (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata;

/** Receives decoded metadata. */
public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
