/*
 * Stand-in for ExoPlayer's text.Subtitle (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

import java.util.List;

/** Decoded subtitles: the cues to show at a time. */
public interface Subtitle {
    /**
     * ExoPlayer's Subtitle also exposes event times; this one gives only cues.
     */
    List<Cue> getCues(long timeUs);
}
