/*
 * Stand-in for ExoPlayer's extractor.ExtractorInput (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

/** Input that extractors read and peek at. */
public interface ExtractorInput {
    /** Peeks length bytes; false when the input ends first and that is allowed. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void resetPeekPosition();
}
