/*
 * Stand-in for ExoPlayer's source.dash.manifest.ProgramInformation (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

/** A manifest's program information, carried over as it is. */
public final class ProgramInformation {
    public final String title;

    public ProgramInformation(String title) {
        this.title = title;
    }
}
