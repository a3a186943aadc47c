/*
 * Stand-in for ExoPlayer's text.TextOutput (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

import java.util.List;

/** Receives the cues to show now. */
public interface TextOutput {
    void onCues(List<Cue> cues);
}
