/*
 * Stand-in for ExoPlayer's upstream.BandwidthMeter (the type SimpleExoPlayer.Builder.setBandwidthMeter takes) (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

/** Estimates the network bandwidth. */
public interface BandwidthMeter {
}
