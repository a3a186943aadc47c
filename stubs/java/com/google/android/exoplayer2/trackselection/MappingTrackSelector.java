/*
 * Stand-in for ExoPlayer's trackselection.MappingTrackSelector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

public class MappingTrackSelector {
    public static class MappedTrackInfo {
    }
}
