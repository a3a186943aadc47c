/*
 * Watches the active period, the per-period video qualities and the remote connection state, and
 * turns each combined change into quality removed, added and changed events. One coroutine in its
 * own scope does the work and keeps the last reported list in fields between emissions; dispose
 * cancels that scope, which stops the events.
 */
package com.bitmovin.player.quality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.isConnectingOrConnected
import com.bitmovin.player.events.PlayerEventSink
import com.bitmovin.player.source.CombinedPeriodId
import com.bitmovin.player.source.matchesEntry
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.SourceStore
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class VideoQualityController @Inject constructor(
    scopeProvider: ScopeProvider,
    store: SourceStore,
    eventEmitter: PlayerEventSink
) : Disposable {
    private val scope = scopeProvider.createScope()

    private var currentPeriod: CombinedPeriodId? = null
    private var currentQualities: List<VideoQuality> = emptyList()
    /*
     * Set while seeking; the qualities of the current period then count as already removed.
     */
    private var pendingReset: Boolean = false

    init {
        scope.launch {
            val period = store.sourceState.activePeriodId.flow
            val qualities = store.sourceState.availableVideoQualities.flow
            // The flag named isSeeking below is true while the remote connection is connecting or
            // connected.
            val isSeeking = store.playerState.remoteConnection.flow.map { it.isConnectingOrConnected() }

            combine(period, qualities, isSeeking) { p, q, s -> Triple(p, q, s) }
                .collect { (period, qualities, isSeeking) ->
                    // While a reset is pending, all qualities of the previous period were already
                    // reported as removed, so the previous qualities count as empty.
                    val previousQualities = if (pendingReset) {
                        emptyList()
                    } else {
                        currentQualities
                    }

                    // The first key matching the active period wins; with no match, or while the
                    // flag is true, the new list is empty, so every previous quality is reported
                    // removed.
                    val newPeriod = qualities.keys.firstOrNull { it.matchesEntry(period) }
                    val newQualities = qualities[newPeriod]?.takeUnless { isSeeking } ?: emptyList()

                    currentPeriod = newPeriod
                    currentQualities = newQualities
                    // Example: with [A, B] reported, the flag turns true, so A and B are removed;
                    // later emissions compare against an empty list, so when the flag clears, A
                    // and B are reported added rather than removed twice.
                    pendingReset = isSeeking

                    // List equality depends on order: the same qualities in a new order add and
                    // remove nothing but still emit VideoQualitiesChanged.
                    if (previousQualities != newQualities) {
                        (previousQualities - newQualities).forEach {
                            eventEmitter.emit(SourceEvent.VideoQualityRemoved(it))
                        }
                        (newQualities - previousQualities).forEach {
                            eventEmitter.emit(SourceEvent.VideoQualityAdded(it))
                        }
                        eventEmitter.emit(SourceEvent.VideoQualitiesChanged(previousQualities, newQualities))
                    }
                }
        }
    }

    override fun dispose() = scope.cancel()
}
