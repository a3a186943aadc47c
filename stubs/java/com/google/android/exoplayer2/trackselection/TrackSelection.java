/*
 * Stand-in for ExoPlayer's trackselection.TrackSelection (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/** A choice of tracks out of one group. */
public interface TrackSelection {
    /**
     * Declares only this, unlike ExoPlayer's fuller interface.
     */
    TrackGroup getTrackGroup();
}
