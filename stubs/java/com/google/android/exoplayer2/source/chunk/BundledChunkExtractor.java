/*
 * Stand-in for ExoPlayer's source.chunk.BundledChunkExtractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.chunk;

/** The default chunk extractor. */
public final class BundledChunkExtractor implements ChunkExtractor {
    /**
     * Makes no extractors, unlike ExoPlayer's factory.
     */
    public static final ChunkExtractor.Factory FACTORY = new ChunkExtractor.Factory() {
    };
}
