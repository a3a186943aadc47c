/*
 * Stand-in for ExoPlayer's trackselection.TrackSelectorResult (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.RendererConfiguration;

/** What a selection pass gives: per renderer its configuration and selection, and the info it was made from. */
public final class TrackSelectorResult {
    public final int length;
    public final RendererConfiguration[] rendererConfigurations;
    public final ExoTrackSelection[] selections;
    public final Object info;

    public TrackSelectorResult(RendererConfiguration[] rendererConfigurations, ExoTrackSelection[] selections, Object info) {
        this.rendererConfigurations = rendererConfigurations;
        this.selections = selections;
        this.info = info;
        this.length = rendererConfigurations.length;
    }

    public boolean isRendererEnabled(int index) {
        return rendererConfigurations[index] != null;
    }
}
