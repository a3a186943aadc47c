/*
 * Stand-in for ExoPlayer's text.SubtitleDecoder (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

/** Turns a subtitle file's bytes into a Subtitle. */
public interface SubtitleDecoder {
    /**
     * ExoPlayer's decoder works through input and output buffers, not through this byte call.
     */
    Subtitle decode(byte[] data, int length, boolean reset) throws SubtitleDecoderException;
}
