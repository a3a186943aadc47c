/*
 * Emits a DrmDataParsed event for each new Widevine scheme data found in this source's HLS
 * manifest. A fresh manifest is looked up in the current timeline whenever non-null window
 * information arrives. The collection runs in a scope created at construction, and dispose cancels
 * it.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.events.PlayerEventSink
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.getHlsManifest
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.source.hls.HlsManifest
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DrmDataCollector @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    store: SourceStore,
    private val eventEmitter: PlayerEventSink,
    private val exoPlayer: ExoPlayerApi,
) : DrmComponent {

    private val scope = scopeProvider.createScope()
    /**
     * Stays across manifest updates, so each scheme data is reported at most once per instance.
     */
    private val seenDrmData = mutableListOf<DrmInitData.SchemeData>()

    init {
        store.sourceState.windowInformation.flow
            .filterNotNull()
            .onEach {
                exoPlayer.currentTimeline.getHlsManifest(sourceId)?.let {
                    processManifest(it)
                }
            }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processManifest(manifest: HlsManifest) {
        val drmData = manifest.mediaPlaylist.segments
            .flatMap { it.drmInitData?.let { initData -> DrmInitDataKt.getSchemeDataForUuid(initData, WidevineConfig.UUID) } ?: emptyList() }

        // distinct drops repeats within this manifest and the filter drops ones seen earlier;
        // three segments sharing one PSSH yield one event.
        val newDrmData = drmData.distinct().filter { !seenDrmData.contains(it) }

        newDrmData.forEach { schemeData ->
            seenDrmData.add(schemeData)
            // Entries without a payload are still marked as seen, so later manifests skip them
            // too.
            if (schemeData.data == null) return@forEach
            eventEmitter.emit(
                SourceEvent.DrmDataParsed(
                    DrmData(
                        schemeData.data,
                        DrmData.Type.PsshBox,
                    ),
                ),
            )
        }
    }
}
