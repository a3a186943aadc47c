/*
 * Watches this source's window information and, whenever the current timeline window for the
 * source holds a DASH manifest that differs from the last one handled, walks every period's event
 * streams to build EMSG metadata. Metadata not seen in the previous manifest is emitted as a
 * MetadataParsed event, and the whole new set then replaces the schedule of MetadataEvents so each
 * fires at its start time. The last manifest and last metadata set are state shared between the
 * flow collector and extractMetadata. dispose cancels the collecting scope and empties the known
 * set.
 */
package com.bitmovin.player.dashmetadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.config.EventSchedule
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.longSecondsToMillis
import com.bitmovin.player.config.TimeConversions.millisToDoubleSeconds
import com.bitmovin.player.config.TimeConversions.millisToSeconds
import com.bitmovin.player.config.secondsToMillis
import com.bitmovin.player.events.PlayerEventSink
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.findWindow
import com.bitmovin.player.playback2.WindowInformation
import com.bitmovin.player.playback2.WindowInformationKt.isLiveWindow
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class EmsgMetadataTracker @Inject constructor(
    scopeProvider: ScopeProvider,
    private val sourceId: String,
    store: SourceStore,
    private val eventEmitter: PlayerEventSink,
    private val exoPlayer: ExoPlayerApi,
    private val schedule: EventSchedule<MetadataEvent>,
) : Disposable {

    /**
     * Metadata built from the last handled manifest, kept so that entries reappearing in a
     * refreshed manifest are not reported as parsed again.
     */
    private var previousMetadata: Set<Metadata> = emptySet()
    private val scope: CoroutineScope = scopeProvider.createScope()
    /**
     * Last manifest handled, compared by equality so an unchanged manifest skips extraction and
     * rescheduling.
     */
    private var manifest: DashManifest? = null

    init {
        store.sourceState.windowInformation
            .stateFlow
            .filterNotNull()
            .onEach { windowInfo ->
                // Only handle a manifest that differs from the last one processed.
                val newManifest = exoPlayer.currentTimeline
                    .findWindow(sourceId)
                    ?.getDashManifest()
                    ?.takeIf { it != manifest }
                    ?: return@onEach

                manifest = newManifest
                extractMetadata(newManifest, windowInfo)
            }.launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        previousMetadata = emptySet()
    }

    private fun extractMetadata(manifest: DashManifest, windowInfo: WindowInformation) {
        previousMetadata = manifest.getPeriods()
            .flatMap { period ->
                // Iterate over all EventStream instances and all their EventMessage instances.
                period.eventStreams.flatMap { stream ->
                    stream.presentationTimesUs.zip(stream.events) { timeUs, eventMessage ->
                        val eventStartTimeSeconds = millisToSeconds(timeUs) + period.startMs
                        // For a live window the manifest's availabilityStartTimeMs is added to the
                        // event start; otherwise the offset is 0 and the start stays as computed
                        // from the period.
                        val offset = if (isLiveWindow(windowInfo)) manifest.availabilityStartTimeMs else 0L

                        val metadata = Metadata(
                            listOf(eventMessage.convert()),
                            millisToDoubleSeconds(offset + eventStartTimeSeconds),
                        )

                        // Only metadata not already known from the previous manifest is reported as parsed.
                        metadata.also {
                            // previousMetadata still holds the old set here, because it is
                            // reassigned only after the whole flatMap and toSet finish; the check
                            // relies on Metadata equality.
                            if (!previousMetadata.contains(it)) {
                                eventEmitter.emit(SourceEvent.MetadataParsed(it, "EMSG"))
                            }
                        }
                    }
                }
            }.toSet()
        // Reschedules from the full current set, not just the newly emitted entries.
        scheduleMetadata(previousMetadata.toList())
    }

    private fun scheduleMetadata(metadataList: List<Metadata>) {
        // Clearing first means events whose entries dropped out of the new manifest no longer
        // fire.
        schedule.clear()
        metadataList.forEach { metadata ->
            val metadataItem = metadata.getEventMessages().firstOrNull()
            // Metadata with no event message, or an event with a null duration, is scheduled with
            // a duration of 0.
            val duration = metadataItem?.durationMs ?: 0L

            schedule.schedule(
                MetadataEvent(metadata, "EMSG"),
                metadata.startTime.secondsToMillis(),
                duration,
            )
        }
    }
}
