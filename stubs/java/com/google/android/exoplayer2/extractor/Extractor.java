/*
 * Stand-in for ExoPlayer's extractor.Extractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

/** Pulls samples out of a container format; here it only tells whether input looks like its format. */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;
}
