package com.bitmovin.player.quality;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Hook that decides, for each track format, whether it may be offered for selection.
 */
public interface TrackSelectionFilter {

    /**
     * Whether to allow a track with the given format to be selected.
     * @param format The format to check
     * @param trackInfo The mapped track info
     * @param groupArray The track group of the format
     * @return true, if the track may be selected
     */
    boolean acceptsTrack(Format format, MappingTrackSelector.MappedTrackInfo trackInfo, TrackGroup groupArray, int trackType);
}
