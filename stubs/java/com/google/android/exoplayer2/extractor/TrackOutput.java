/*
 * Stand-in for ExoPlayer's extractor.TrackOutput (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor;

/** Where an extractor writes a track's samples (nothing is written in the stand-in). */
public interface TrackOutput {
}
