/*
 * Keeps the thumbnail store of one source filled and answers thumbnail lookups from it. Once the
 * source first loads, a thumbnail track from the source config is loaded as WebVTT. If there is
 * none, each timeline change looks up the source's window, and a new HLS manifest has its
 * image-stream tags parsed and loaded as an image media playlist. Loads run in one owned scope,
 * and each new load cancels the previous one and clears the store first. dispose detaches the
 * player listener, cancels the scope and empties the store.
 */
package com.bitmovin.player.thumbnail3

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.config.AttributesParser
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.SourceProvider
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.TimelineKt.findWindow
import com.bitmovin.player.hls3.ImageStreamResult
import com.bitmovin.player.hls3.ThumbnailSourceLoader
import com.bitmovin.player.hls3.parseImageStreamInfo
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.state.onFirstSourceLoaded
import com.bitmovin.player.thumbnail.ThumbnailTrackLoader
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ThumbnailManager @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val sourceProvider: SourceCollection,
    private val exoPlayer: ExoPlayerApi,
    private val deviceInformationProvider: SourceProvider,
    private val deficiencyService: DeficiencyReporting,
    private val thumbnailTimelineStore: ThumbnailStore,
    private val webVttThumbnailTrackParser: ThumbnailTrackLoader,
    private val impThumbnailParser: ThumbnailSourceLoader,
    private val hlsManifestParser: AttributesParser,
): ThumbnailProvider {

    private val scope = scopeProvider.createScope()
    /**
     * Job of the latest track load, kept so that a newer load can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Last HLS manifest seen for this source, so an unchanged manifest is not parsed again.
     */
    private var hlsManifest: HlsManifest? = null
    /**
     * Set once a config thumbnail track starts loading; from then on, timeline changes never
     * replace it with HLS image streams.
     */
    private var thumbnailTrackLoaded = false

    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateFromTimeline(timeline)
        }
    }

    init {
        store.sourceState.onFirstSourceLoaded(scope) {
            loadConfigThumbnailTrack()
            updateFromTimeline(exoPlayer.getCurrentTimeline())
        }
        // The listener is attached at once, but updateFromTimeline ignores changes while the
        // loading state is Unloaded.
        exoPlayer.addPlayerListener(playerListener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
        scope.cancel()
        thumbnailTimelineStore.clear()
    }

    override fun getThumbnail(time: Double): Thumbnail? =
        thumbnailTimelineStore.getThumbnailAt(time, deviceInformationProvider.getSource())

    private fun loadConfigThumbnailTrack() {
        sourceProvider.getSourceById(sourceId).config.thumbnailTrack?.run {
            if (url != null) {
                loadThumbnailTrack(ThumbnailResource.WebVttResource(url))
                // The flag is set right after launching, while the track is still loading.
                thumbnailTrackLoaded = true
            } else {
                ThumbnailLogger.getLogger().warn("Thumbnail track was provided without an url.")
            }
        }
    }

    private fun isUnloaded() = store.sourceState.loadingState.value == LoadingState.Unloaded

    private fun updateFromTimeline(timeline: Timeline) {
        if (thumbnailTrackLoaded || isUnloaded()) return

        // Null when the window is missing or its manifest is not HLS.
        val hlsWindowManifest = findWindow(timeline, sourceId)?.manifest as? HlsManifest

        // A change to null is stored too, so the same manifest is parsed again if it reappears
        // later.
        if (hlsManifest != hlsWindowManifest && !thumbnailTrackLoaded) {
            hlsManifest = hlsWindowManifest
            hlsWindowManifest?.let { parseHlsManifest(it) }
        }
    }

    private fun parseHlsManifest(manifest: HlsManifest) {
        scope.launch {
            val imageStreamTags = manifest.masterPlaylist.tags.filter { it.startsWith("#EXT-X-IMAGE-STREAM-INF") }
            val imageStreamInfoList = imageStreamTags.mapNotNull {
                // Tags that fail to parse are reported as warnings and dropped; the remaining tags
                // still load.
                when (val result = hlsManifestParser.parseImageStreamInfo(it)) {
                    is ImageStreamResult.Success -> result.info
                    is ImageStreamResult.Failure -> {
                        deficiencyService.emitWarningEvent(result.warning)
                        null
                    }
                }
            }

            // Built even when no tag parsed, which leaves an empty info list.
            val imageStreamResource = ThumbnailResource.ImageMediaPlaylistResource(manifest.masterPlaylist.baseUri, imageStreamInfoList)

            loadThumbnailTrack(imageStreamResource)
        }
    }

    private fun loadThumbnailTrack(resource: ThumbnailResource,) {
        // Cancelling and clearing first keeps thumbnails from an older resource from mixing with
        // the new one's.
        loadJob?.cancel()
        thumbnailTimelineStore.clear()
        loadJob = scope.launch {
            val thumbnails = when (resource) {
                is ThumbnailResource.ImageMediaPlaylistResource -> impThumbnailParser.loadThumbnails(resource)
                is ThumbnailResource.WebVttResource -> webVttThumbnailTrackParser.loadThumbnails(resource)
                else -> emptyList()
            }

            thumbnailTimelineStore.addTracks(thumbnails)
        }
    }
}
