/*
 * Stand-in for ExoPlayer's extractor.mp4.FragmentedMp4Extractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor.mp4;

public class FragmentedMp4Extractor implements com.google.android.exoplayer2.extractor.Extractor {
}
