/*
 * Stand-in for ExoPlayer's text.ttml.TtmlDecoder (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text.ttml;

public class TtmlDecoder implements com.google.android.exoplayer2.text.SubtitleDecoder {
}
