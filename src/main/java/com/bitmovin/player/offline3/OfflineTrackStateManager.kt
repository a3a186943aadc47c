/*
 * Keeps a per-content track-state file in step with download changes. Both public methods post
 * their work to ioHandler, so the file is read and rewritten on that handler's thread in post
 * order, and callers return before anything is written. The download request is first turned into
 * track keys by mime type. Stored entries matching those keys are then either removed or replaced
 * by entries carrying the download state. An IOException from reading or writing is printed and
 * not passed on.
 */
package com.bitmovin.player.offline3

import android.os.Handler
import com.bitmovin.player.download.DownloaderFactory
import com.bitmovin.player.download.OfflineFiles.contentDataFile
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.state.Persistable
import com.bitmovin.player.offline.state.ProgressiveTrackState
import com.bitmovin.player.offline.state.ThumbnailTrackState
import com.bitmovin.player.offline.state.TrackStateEntry
import com.bitmovin.player.offline.state.TrackStateFile
import com.bitmovin.player.manifeststate.DashTrackState
import com.bitmovin.player.manifeststate.HlsTrackState
import com.bitmovin.player.manifeststate.SmoothTrackState
import com.bitmovin.player.util.MimeTypeCatalog
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import java.io.IOException

internal class OfflineTrackStateManager(private val ioHandler: Handler) {

    /**
     * Only queues the removal, so the file is unchanged when this returns.
     */
    fun removeTrackStates(offlineContent: OfflineContent, download: Download) {
        ioHandler.post { removeTrackStatesOnIo(offlineContent, download) }
    }

    fun updateTrackStates(offlineContent: OfflineContent, download: Download) {
        ioHandler.post { updateTrackStatesOnIo(offlineContent, download) }
    }

    /**
     * Adaptive formats give one key per stream key of the request, so a request with no stream
     * keys gives none. MP4 and WebVTT give exactly one key with no indexes. Any other mime type
     * gives an empty list, which both IO methods treat as covering every stored entry.
     */
    private fun createTrackKeys(download: Download): List<Persistable<*>> {
        return when (download.request.mimeType) {
            MimeTypeCatalog.Dash.mimeType -> download.request.streamKeys.map { it.toDashKey() }
            MimeTypeCatalog.Hls.mimeType -> download.request.streamKeys.map { it.toHlsKey() }
            MimeTypeCatalog.SmoothStreaming.mimeType -> download.request.streamKeys.map { it.toSmoothKey() }
            MimeTypeCatalog.VideoFormats.Mp4.mimeType -> listOf(ProgressiveTrackState())
            MimeTypeCatalog.ThumbnailFormats.WebVtt.mimeType -> listOf(ThumbnailTrackState())
            else -> emptyList()
        }
    }

    private fun createTrackStates(download: Download): List<TrackStateEntry> {
        val trackKeys = createTrackKeys(download)
        // Every entry gets the same download state, read when this runs on the IO thread.
        return trackKeys.map { TrackStateEntry(it, download.state) }
    }

    /**
     * Removes existing track state entries with the same track, then adds the given ones at the end.
     */
    private fun MutableList<TrackStateEntry>.mergeTrackStates(
        trackStates: List<TrackStateEntry>,
    ): MutableList<TrackStateEntry> {
        // Matching is by track equality only: for existing [A, B] and new [B2] the result is [A,
        // B2], so the old B entry is dropped whatever its state.
        removeAll { trackState -> trackStates.any { newTrackState -> trackState.track == newTrackState.track } }
        addAll(trackStates)
        return this
    }

    companion object {

        fun StreamKey.toDashKey(): DashTrackState {
            // DASH keys keep the period index; the HLS and Smooth keys below drop it.
            return DashTrackState(periodIndex, groupIndex, trackIndex, StreamKeyUtilsKt.getVariantIndex(this))
        }

        fun StreamKey.toHlsKey(): HlsTrackState {
            return HlsTrackState(groupIndex, trackIndex, StreamKeyUtilsKt.getVariantIndex(this))
        }

        fun StreamKey.toSmoothKey(): SmoothTrackState {
            return SmoothTrackState(groupIndex, trackIndex, StreamKeyUtilsKt.getVariantIndex(this))
        }

        private fun OfflineTrackStateManager.removeTrackStatesOnIo(offlineContent: OfflineContent, download: Download) {
            val trackStateFile = TrackStateFile(contentDataFile(offlineContent))
            val trackKeys = createTrackKeys(download)

            try {
                val existingTrackStates = trackStateFile.readTrackStates(*DownloaderFactory.PARSERS).toMutableList()

                // With no keys the whole list is emptied, so a download of an unknown mime type
                // removes every stored entry for the content.
                if (trackKeys.isEmpty()) {
                    existingTrackStates.clear()
                } else {
                    existingTrackStates.removeAll { trackKeys.contains(it.track) }
                }

                // The file is rewritten even when nothing matched.
                trackStateFile.writeTrackStates(*existingTrackStates.toTypedArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun OfflineTrackStateManager.updateTrackStatesOnIo(offlineContent: OfflineContent, download: Download) {
            val trackStateFile = TrackStateFile(contentDataFile(offlineContent))
            val trackStates = createTrackStates(download)

            try {
                val existingTrackStates = trackStateFile.readTrackStates(*DownloaderFactory.PARSERS).toMutableList()
                // With no keys nothing can be matched, so every stored entry is kept and given the
                // download's state instead.
                val mergedTrackStates = when (trackStates.isEmpty()) {
                    true -> ArrayList(existingTrackStates)
                        .apply {
                            forEach { entry -> entry.setIndex(download.state) }
                        }
                    false -> existingTrackStates.mergeTrackStates(trackStates)
                }
                trackStateFile.writeTrackStates(*mergedTrackStates.toTypedArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
