/*
 * Turns a list of subtitle tracks into single-sample media sources that load through the given
 * data source factory.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

public interface SubtitleMediaSourceCreator {
   List<SingleSampleMediaSource> createSubtitleMediaSources(List<? extends SubtitleTrack> tracks, DataSource.Factory dataSourceFactory);
}
