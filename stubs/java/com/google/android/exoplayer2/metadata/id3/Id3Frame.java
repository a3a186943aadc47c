/*
 * Stand-in for ExoPlayer's metadata.id3.Id3Frame (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata.id3;

public abstract class Id3Frame implements com.google.android.exoplayer2.metadata.Metadata.Entry {
}
