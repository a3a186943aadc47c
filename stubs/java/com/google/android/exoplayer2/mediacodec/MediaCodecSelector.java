/*
 * Stand-in for ExoPlayer's mediacodec.MediaCodecSelector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.mediacodec;

/** Chooses codecs; DEFAULT is the platform's choice. */
public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
