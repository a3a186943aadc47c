/*
 * Loads a list of managed sources onto a connected Cast receiver as a queue. It also sends the
 * receiver the subtitle tracks of a source once the receiver reports that source loaded. loadMedia
 * builds a queue controller, then runs a coroutine that cancels any load still in flight. Unless
 * the load is forced, it compares the receiver's current queue with the one it would send, and it
 * sends a MediaLoadRequestData only when they differ. The SourceLoadedEvent subscription made at
 * construction finds the source by manifest URL and sends one addSubtitle message per track.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.CastReceiverVersion
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.cast2.CastRegistry
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions.doubleSecondsToMillis
import com.bitmovin.player.events.MediaEvent
import com.bitmovin.player.source2.ManagedSource
import com.bitmovin.player.source2.SourceCollection
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import javax.inject.Inject
import kotlinx.coroutines.launch

class CastMediaLoader @Inject constructor(
    private val castMessagingService: CastMessagingService,
    private val dependencyCreator: PlayerProvider,
    private val scopeProvider: ScopeProvider,
    private val sourceProvider: SourceCollection,
) {
    private val scope = scopeProvider.createScope("CastMediaLoader")

    private var currentUrl: String? = null
    /**
     * Result of the last load sent to the receiver; each new loadMedia run cancels it first, and
     * it is cleared when a load completes without being cancelled.
     */
    private var pendingLoad: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    /**
     * Custom data sent with every load request: the keys of CastRegistry.castEvents, serialized to
     * JSON by EventForwardingData.toJsonObject.
     */
    private fun buildCustomData() = EventForwardingData(CastRegistry.castEvents.keys.toTypedArray()).toJsonObject()

    init {
        // Subscribed at construction; start, which the cast player calls when it releases its
        // resources, removes the subscription.
        subscribeToSourceLoaded()
    }

    fun start() {
        subscribeToMessages()
    }

    private fun subscribeToMessages() {
        castMessagingService.unsubscribe(::onSourceLoaded)
    }

    private fun subscribeToSourceLoaded() {
        castMessagingService.subscribeWith(MediaEvent.SourceLoadedEvent::class, ::onSourceLoaded)
    }

    private fun onSourceLoaded(event: MediaEvent.SourceLoadedEvent) {
        // Matches by exact URL. When several sources share the manifest URL only the first gets
        // its subtitles sent, and when none matches nothing is sent.
        val managedSource = sourceProvider.sources.firstOrNull {
            it.config.url == event.newManifest
        } ?: return

        addSubtitles(managedSource.config.subtitleTracks)
    }

    private fun addSubtitles(subtitleTracks: List<SubtitleTrack>) {
        subtitleTracks.forEach {
            castMessagingService.sendMessage("addSubtitle", it)
        }
    }

    fun loadMedia(
        castSession: CastSession?,
        sources: List<ManagedSource>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int = 0,
        startTime: Double?,
        forceLoad: Boolean = false,
    ) {
        val queueBuilder = dependencyCreator.createCastController(sources, remoteControlConfig)

        // A null or disconnected session makes the call do nothing beyond building the queue
        // controller.
        castSession?.takeIf { it.isConnected }?.let { session ->
            val castVersion = CastReceiverVersion.V3

            scope.launch {
                pendingLoad?.cancel()
                pendingLoad = null
                currentUrl = null

                val client = session.remoteMediaClient ?: return@launch
                // A forced load skips the comparison with the receiver's queue
                val mediaQueueInSync = !forceLoad && client.awaitMediaQueue(
                    queueBuilder = queueBuilder,
                    castVersion = castVersion,
                    playerProvider = dependencyCreator,
                    scopeProvider = scopeProvider,
                )

                if (!mediaQueueInSync) {
                    // startIndex picks which queue item the receiver starts on; it defaults to 0,
                    // the first source.
                    val queueData = queueBuilder.buildQueueData(castVersion, startIndex)

                    val requestData = MediaLoadRequestData.Builder().apply {
                        setQueueData(queueData)
                        setPlaybackRate(playbackRate)
                        setAutoplay(autoplay)
                        setCustomData(buildCustomData())
                        // startTime is in seconds and is converted to milliseconds; when it is
                        // null no start position is set.
                        startTime?.let { setCurrentTime(doubleSecondsToMillis(it)) }
                    }.build()

                    pendingLoad = client.load(requestData).apply {
                        setResultCallback {
                            // A cancelled earlier load may report after a newer load has been
                            // stored, so only results that were not cancelled clear the shared
                            // state.
                            if (!it.status.isCanceled) {
                                currentUrl = null
                                pendingLoad = null
                            }
                        }
                    }
                }
            }
        }
    }
}
