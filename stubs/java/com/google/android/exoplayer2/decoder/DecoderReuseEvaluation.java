/*
 * Stand-in for ExoPlayer's decoder.DecoderReuseEvaluation (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.decoder;

import com.google.android.exoplayer2.Format;

/** Whether a decoder was kept when the format changed from oldFormat to newFormat. */
public final class DecoderReuseEvaluation {
    public final String decoderName;
    public final Format oldFormat;
    public final Format newFormat;

    /**
     * ExoPlayer's constructor also takes the reuse result and the discard reasons, which this stub
     * lacks.
     */
    public DecoderReuseEvaluation(String decoderName, Format oldFormat, Format newFormat) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
    }
}
