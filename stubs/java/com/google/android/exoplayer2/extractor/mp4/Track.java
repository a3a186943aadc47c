/*
 * Stand-in for ExoPlayer's extractor.mp4.Track (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.Format;

/** A track of an MP4 file: its id, type and format. */
public final class Track {
    public final int id;
    public final int type;
    public final Format format;

    public Track(int id, int type, Format format) {
        this.id = id;
        this.type = type;
        this.format = format;
    }
}
