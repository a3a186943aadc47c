/*
 * Stand-in for ExoPlayer's source.dash.manifest.Representation (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

/** One encoding of an adaptation set. */
public class Representation {
    public final Format format;

    /**
     * Concrete and format-only; ExoPlayer's version is abstract.
     */
    public Representation(Format format) {
        this.format = format;
    }
}
