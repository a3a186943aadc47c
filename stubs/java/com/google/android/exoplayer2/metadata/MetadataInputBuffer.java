/*
 * Stand-in for ExoPlayer's metadata.MetadataInputBuffer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata;

import java.nio.ByteBuffer;

/** A metadata sample: its bytes and time. */
public final class MetadataInputBuffer {
    public ByteBuffer data;
    public long timeUs;
}
