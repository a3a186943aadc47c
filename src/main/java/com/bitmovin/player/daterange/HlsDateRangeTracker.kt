/*
 * Watches this source's window information and, whenever its HLS media playlist differs from the
 * last one handled, extracts the date ranges, shifts them by the session start time, announces new
 * ones and reschedules all of them. Ids seen before are kept in handledIds, so MetadataParsed is
 * emitted once per id across playlists, while the schedule is rebuilt from the full list each
 * time. Extraction failures become a warning instead of events. dispose stops the collection and
 * forgets the handled ids.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.config.EventSchedule
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.dashmetadata.MetadataEvent
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.events.PlayerEventSink
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.TimelineKt.getHlsManifest
import com.bitmovin.player.state.SourceStore

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Listens to changes in the active HLS media playlist and parses #EXT-X-DATERANGE metadata as it becomes available.
 */
internal class HlsDateRangeTracker @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val eventEmitter: PlayerEventSink,
    private val exoPlayer: ExoPlayerApi,
    private val schedule: EventSchedule<MetadataEvent>,
    private val metadataParser: DateRangeExtractor,
    private val deficiencyService: DeficiencyReporting,
) : DateRangeMetadataTranslator {
    private val scope = scopeProvider.createScope()
    /**
     * Ids of date ranges already announced through MetadataParsed; the set only grows until
     * dispose clears it.
     */
    private val handledIds = mutableSetOf<String>()

    init {
        store.sourceState.windowInformation.flow
            .filterNotNull()
            .onEach { sourceInfo ->
                getHlsManifest(exoPlayer.currentTimeline, sourceId)
                    ?.let { manifest ->
                        // do not try to handle same playlist twice
                        if (manifest.mediaPlaylist == currentPlaylist) return@onEach

                        // This is recorded before handling, so a later window update carrying the
                        // same playlist is skipped even if handling it failed.
                        currentPlaylist = manifest.mediaPlaylist
                        // sessionStartTime is converted from milliseconds to seconds to match the
                        // seconds-based startDate values it is subtracted from.
                        handlePlaylist(
                            manifest.mediaPlaylist,
                            TimeConversions.millisToDoubleSeconds(sourceInfo.sessionStartTime),
                        )
                    }
            }
            .launchIn(scope)
    }

    private var currentPlaylist: HlsMediaPlaylist? = null

    override fun dispose() {
        scope.cancel()
        handledIds.clear()
    }

    private fun filterHandled(dateRanges: List<DateRangeMetadata>): List<DateRangeMetadata> =
        dateRanges.filter { it.id !in handledIds }

    private fun markHandled(ids: List<String>) {
        handledIds.addAll(ids)
    }

    private fun handlePlaylist(data: HlsMediaPlaylist, sessionStartTime: Double) {
        when (val result = metadataParser.extract(data)) {
            is DateRangeListResult.ListSuccess -> {
                // Start dates become relative to the session start, so a startDate of 1000.0 with
                // a session start of 990.0 becomes 10.0.
                val offsetDateRanges = DateRangeShifter.offsetDateRanges(result.result, sessionStartTime)
                // Filtering runs before marking, so ids repeated within one playlist all pass
                // here; only ids from earlier playlists are dropped.
                val notYetHandledDateRanges = filterHandled(offsetDateRanges)

                markHandled(notYetHandledDateRanges.map { it.id })
                notYetHandledDateRanges.forEach {
                    eventEmitter.emit(
                        SourceEvent.MetadataParsed(
                            Metadata(listOf(it), it.startDate),
                            "DATERANGE",
                        ),
                    )
                }

                // Clearing first makes the schedule reflect only the latest playlist, and every
                // range is rescheduled, including ones already announced.
                schedule.reset()
                offsetDateRanges.forEach {
                    schedule.schedule(
                        MetadataEvent(
                            Metadata(listOf(it), it.startDate),
                            "DATERANGE",
                        ),
                        TimeConversions.secondsToMillis(it.startDate),
                        it.duration
                            ?.let { duration -> TimeConversions.secondsToMillis(duration) }
                            ?: 0,
                    )
                }
            }
            is DateRangeListResult.ListFailure -> {
                // On failure the schedule and handledIds keep their previous contents.
                deficiencyService.reportWarning(SourceWarningCode.MetadataParsingFailed, result.reason)
            }
        }
    }
}
