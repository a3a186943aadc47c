/*
 * Stand-in for ExoPlayer's upstream.DataSink (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSink {
}
