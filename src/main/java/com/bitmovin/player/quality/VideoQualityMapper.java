/*
 * Contract for turning one ExoPlayer TrackGroup, together with the renderer mapping info, into a
 * list of VideoQuality entries.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;

public interface VideoQualityMapper {
    List<VideoQuality> mapVideoQualities(TrackGroup trackGroup, MappingTrackSelector.MappedTrackInfo trackInfo);
}
