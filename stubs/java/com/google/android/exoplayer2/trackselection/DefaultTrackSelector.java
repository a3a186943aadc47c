/*
 * Stand-in for ExoPlayer's trackselection.DefaultTrackSelector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    public static class Parameters extends TrackSelectionParameters {
    }
    public static class ParametersBuilder extends TrackSelectionParameters.Builder {
    }
    public static class SelectionOverride {
    }
    public static class AudioTrackScore {
    }
}
