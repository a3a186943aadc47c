/*
 * Stand-in for ExoPlayer's source.hls.BundledHlsMediaChunkExtractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/** The extractor chosen for an HLS media chunk, with the format and timestamp adjuster it was made for. */
public final class BundledHlsMediaChunkExtractor {
    public final Extractor extractor;
    public final Format masterPlaylistFormat;
    public final TimestampAdjuster timestampAdjuster;

    /**
     * Only holds the three values; ExoPlayer's version also implements chunk reading and
     * recreation.
     */
    public BundledHlsMediaChunkExtractor(Extractor extractor, Format masterPlaylistFormat, TimestampAdjuster timestampAdjuster) {
        this.extractor = extractor;
        this.masterPlaylistFormat = masterPlaylistFormat;
        this.timestampAdjuster = timestampAdjuster;
    }
}
