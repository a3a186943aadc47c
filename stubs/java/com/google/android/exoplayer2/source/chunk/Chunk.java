/*
 * Stand-in for ExoPlayer's source.chunk.Chunk (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

/** One loadable piece of media: what to load, its data type, format and time span. */
public abstract class Chunk {
    public final DataSpec dataSpec;
    public final int type;
    public final Format trackFormat;
    public final long startTimeUs;
    public final long endTimeUs;

    /**
     * Unlike ExoPlayer's Chunk, it takes no data source and is not a Loadable.
     */
    public Chunk(DataSpec dataSpec, int type, Format trackFormat, long startTimeUs, long endTimeUs) {
        this.dataSpec = dataSpec;
        this.type = type;
        this.trackFormat = trackFormat;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
