/*
 * Starts a TrackSelectionOverrides builder, pre-filled with the overrides already set in the given
 * ExoPlayer track selection parameters.
 */
package com.bitmovin.player.config;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class TrackSelectionExtensions {
    public static final TrackSelectionOverrides.Builder toOverridesBuilder(TrackSelectionParameters receiver)
    {
        return receiver.trackSelectionOverrides.buildUpon();
    }
}
