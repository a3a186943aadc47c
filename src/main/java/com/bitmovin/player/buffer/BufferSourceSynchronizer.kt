/*
 * Reads buffered time ranges for a source and publishes them into the source store. Refresh runs
 * on the main dispatcher and hops to a dispatcher bound to the player's playback looper to query
 * the duration source. It then returns to the main dispatcher to dispatch the video and audio
 * ranges.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceStore
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class BufferSourceSynchronizer @Inject constructor(
    private val sourceId: String,
    private val store: SourceStore,
    private val scopeProvider: ScopeProvider,
    private val sourceBufferPositionTranslator: DurationSource,
    exoplayer: ExoPlayerApi,
    dependencyCreator: PlayerProvider,
) : BufferRefresher {

    /**
     * Built from the playback looper, so the duration source is queried on that looper's thread.
     */
    private val dispatcher = dependencyCreator.createDispatcher(exoplayer.playbackLooper, null)

    override suspend fun refresh() = withContext(scopeProvider.dispatchers.mainDispatcher) {
        // Ranges are read for the store's current source id, while publishing uses the
        // constructor's sourceId.
        val id = store.sourceState.sourceId
        publishRanges(
            loadRanges(id)
        )
    }

    /**
     * A null duration from the translator becomes 0.0, so a missing value yields a range bound of
     * zero instead of failing.
     */
    private suspend fun loadRanges(sourceId: String) = withContext(dispatcher) {
        BufferRanges(
            TimeRange(
                sourceBufferPositionTranslator.backwardDuration ?: 0.0,
                sourceBufferPositionTranslator.getForwardDuration(sourceId) ?: 0.0,
            ),
            TimeRange(
                sourceBufferPositionTranslator.forwardDuration ?: 0.0,
                sourceBufferPositionTranslator.getBackwardDuration(sourceId) ?: 0.0,
            ),
        )
    }

    /**
     * Video is dispatched before audio, each as its own action tagged with this synchronizer's
     * sourceId.
     */
    private fun publishRanges(ranges: BufferRanges) {
        store.dispatch(SourceAction.SetBufferedVideoRange(sourceId, ranges.video))
        store.dispatch(SourceAction.SetBufferedAudioRange(sourceId, ranges.audio))
    }
}
