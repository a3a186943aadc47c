/*
 * Stand-in for ExoPlayer's trackselection.ExoTrackSelection (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

public interface ExoTrackSelection extends TrackSelection {
    public static class Definition {
    }
    public interface Factory {
    }
}
