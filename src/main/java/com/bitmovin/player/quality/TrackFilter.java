/*
 * Tests one track format against the audio or video media filter from the player configuration,
 * using the renderer support level that ExoPlayer reports for that format.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.media.FormatFilter;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import javax.inject.Inject;

public final class TrackFilter implements TrackSelectionFilter {
    private final PlayerEnvironment configService;

    @Inject
    public TrackFilter(PlayerEnvironment configService) {
        this.configService = configService;
    }

    @Override // com.bitmovin.player.quality.TrackSelectionFilter
    public boolean acceptsTrack(Format format, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackGroup trackGroup, int trackType) {
        MediaFilter mediaFilter;
        // In ExoPlayer, track type 1 is audio and 2 is video; any other type uses
        // MediaFilter.None.
        if (trackType == 1) {
            mediaFilter = this.configService.getPlayerConfig().getPlaybackConfig().getAudioFilter();
        } else if (trackType != 2) {
            mediaFilter = MediaFilter.None;
        } else {
            mediaFilter = this.configService.getPlayerConfig().getPlaybackConfig().getVideoFilter();
        }
        int indexOfRenderer = RendererLookup.findRendererIndex(mappedTrackInfo, trackType);
        // The support lookup needs three indexes: the renderer, the group's position among that
        // renderer's groups, and the format's position inside the group.
        int trackSupport = mappedTrackInfo.getTrackSupport(indexOfRenderer, mappedTrackInfo.getTrackGroups(indexOfRenderer).indexOf(trackGroup), trackGroup.indexOf(format));
        // Forced formats always yield true. Other formats yield true only when their support level
        // does not match the filter.
        return FormatFilter.isForced(format) || !FormatFilter.matchesFilter(mediaFilter, trackSupport);
    }
}
