/*
 * Runs the track selector over a period's changed track groups, maps the resulting video selection
 * to video qualities and dispatches them to the source store under this source's id and the
 * period. Each call stands alone and keeps no state.
 */
package com.bitmovin.player.quality

import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.factory.BitmovinTrackSelector
import com.bitmovin.player.source.CombinedPeriodId
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import javax.inject.Inject

/**
 * Selects the tracks of a period and stores the video qualities of its video track selection.
 */
internal class PeriodTrackSelector @Inject constructor(
    private val sourceId: String,
    private val sourceStore: SourceStore,
    private val videoQualityTranslator: VideoQualityMapper,
    private val trackSelector: BitmovinTrackSelector,
    private val exoPlayer: ExoPlayerApi
) : TrackChangeListener {
    override fun onTrackGroupsChanged(
        periodId: CombinedPeriodId,
        trackGroupArray: TrackGroupArray,
        timeline: Timeline
    ) {
        // The period id passed to the selector is built from the playlist uid alone, and renderer
        // capabilities are read anew on every call.
        val selectorResult = trackSelector.selectTracks(
            exoPlayer.getRendererCapabilities(),
            trackGroupArray,
            MediaSource.MediaPeriodId(periodId.playlist.uid),
            timeline,
            true
        )

        // Only the first selection accepted by isVideoSelection is used; when there is none, no
        // update is dispatched.
        val videoSelection = selectorResult.selections.asList().firstOrNull {
            VideoSelectionKt.isVideoSelection(it)
        }

        if (videoSelection != null) {
            // The cast requires the selector's info to be a MappedTrackInfo; any other type throws
            // ClassCastException here.
            val videoQualities = videoQualityTranslator.mapVideoQualities(
                videoSelection.trackGroup,
                selectorResult.info as MappingTrackSelector.MappedTrackInfo
            )

            sourceStore.dispatch(
                SourceAction.UpdateAvailableVideoQualities(
                    sourceId,
                    periodId,
                    videoQualities
                )
            )
        }
    }
}
