/*
 * Links ExoPlayer metadata callbacks to player-level and source-level events. When metadata is
 * buffered, its position is mapped to a source time. That time is stored under the Metadata
 * object, and a source event goes to the owning source's emitter. When the same metadata reaches
 * playback, onMetadata looks up the stored time and emits a player event. If no time is stored, it
 * uses the latency synchronizer's current time. Entries stay in the map until clearMetadataTimes
 * is called, and events are emitted in coroutines that end when dispose cancels the scope.
 */
package com.bitmovin.player.dashmetadata

import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.getSourceId
import com.bitmovin.player.metadata.MetadataEventMapper
import com.bitmovin.player.metadata.MetadataListener
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.playback2.WindowInformationKt.getStartSecondsForSource
import com.bitmovin.player.playback2.isVodWindow
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.source2.ManagedSource
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceStateReducer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataHandler2(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceCollection,
    private val eventEmitter: PlayerEventDispatcher,
    private val exoPlayer: ExoPlayerApi,
    private val timeService: LatencySynchronizer,
) : Disposable, MetadataListener, Player.Listener {

    /**
     * Keyed by the Metadata instance through its equals and hashCode, and the value is the time
     * stored by onMetadataBuffered.
     */
    private val metadataTimes = mutableMapOf<Metadata, Double>()

    private val scope = scopeProvider.createScope()

    fun clearMetadataTimes() {
        metadataTimes.clear()
    }

    override fun dispose() {
        scope.cancel()
    }

    override fun onMetadata(exoMetadata: Metadata) {
        if (exoMetadata.length() == 0) return

        // The emit runs in a launched coroutine, so it happens after this callback returns, and it
        // is dropped if the scope has been cancelled.
        MetadataEventMapper.toPlayerMetadata(
            exoMetadata,
            getMetadataTime(exoMetadata),
        )?.let { playerMetadata -> scope.launch { eventEmitter.emit(playerMetadata) } }
    }

    override fun onMetadataBuffered(
        metadata: Metadata,
        bufferedPositionUs: Double,
        windowIndex: Int?,
    ) {
        if (metadata.length() == 0) return

        // With no window index, the source cannot be resolved, so nothing is stored or emitted.
        val windowIndex = windowIndex ?: return
        val currentTimeline = exoPlayer.currentTimeline
        // A fresh Window is filled for the given index, and its media item identifies the source.
        val window = currentTimeline.getWindow(windowIndex, Timeline.Window())
        val windowMediaItem = window.mediaItem

        val sourceId = windowMediaItem.getSourceId()
        val source = sourceProvider.getSourceById(sourceId)

        // If the source has no window information yet, applyTimeScale returns null and the
        // buffered position is used unchanged.
        val time = applyTimeScale(bufferedPositionUs, source) ?: bufferedPositionUs

        // Stored before emitting, so a later onMetadata for this metadata gets the same time as
        // the source event.
        metadataTimes[metadata] = time

        MetadataEventMapper.toSourceMetadataParsed(
            metadata,
            time,
        )?.let { sourceMetadataParsed -> scope.launch { source.eventEmitter.emit(sourceMetadataParsed) } }
    }

    private fun getMetadataTime(metadata: Metadata): Double {
        // Metadata that was never buffered through onMetadataBuffered, or was cleared, falls back
        // to the synchronizer's current time.
        return metadataTimes[metadata] ?: timeService.currentTime
    }

    private fun applyTimeScale(time: Double, source: ManagedSource): Double? {
        val windowInformation = store
            .requireState(SourceStateReducer::class, source.id)
            .windowInformation
            .value ?: return null

        // VOD windows keep the time as is, other windows map it to the source's start time.
        return if (windowInformation.isVodWindow()) {
            time
        } else {
            getStartSecondsForSource(
                windowInformation,
                time,
                source.config.type,
            )
        }
    }
}
