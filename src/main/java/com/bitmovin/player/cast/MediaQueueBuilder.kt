/*
 * Compares the app's list of managed sources with a cast receiver's media queue, and builds the
 * queue data that loads those sources onto the receiver. isQueueInSync first compares sizes. It
 * then turns each source into a source item and checks it against the content id of the receiver
 * item at the same index. The queue source is closed both on a size mismatch and after the item
 * checks. buildQueueData maps every source, in order, to an autoplaying queue item that starts at
 * position 0 from the timeline start, and marks the caller's start index.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.casting.CastReceiverVersion
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.source2.ManagedSource
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

internal class MediaQueueBuilder(
    private val sources: List<ManagedSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: PlayerProvider,
) {
    suspend fun isQueueInSync(
        receiverVersion: CastReceiverVersion,
        mediaQueue: MediaQueueSource,
    ): Boolean = checkQueueInSync(receiverVersion, mediaQueue)

    private suspend fun checkQueueInSync(
        receiverVersion: CastReceiverVersion,
        mediaQueue: MediaQueueSource,
    ): Boolean {
        // A size mismatch means out of sync without fetching any item, so the queue source is
        // closed here because the use block below is skipped.
        if (mediaQueue.getQueueSize() != sources.size) {
            mediaQueue.close()
            return false
        }

        // use closes the queue source when the block ends, including on the early false returns
        // from inside forEachIndexed.
        return mediaQueue.use {
            sources
                .map { dependencyCreator.createSourceItem(it.config, remoteControlConfig) }
                .forEachIndexed { index, sourceItem ->
                    val queueItem = mediaQueue.getQueueItem(index)
                    val media = queueItem?.media
                    // An index with no item or no media counts as out of sync.
                    if (media == null) {
                        return@use false
                    }

                    // The first mismatch ends the check; e.g. with three sources where index 1
                    // differs, false is returned before index 2 is fetched.
                    if (!sourceItem.isSameSource(receiverVersion, media.contentId)) {
                        return@use false
                    }
                }

            true
        }
    }

    fun buildQueueData(
        receiverVersion: CastReceiverVersion,
        startIndex: Int,
    ): MediaQueueData {
        val builder = MediaQueueData.Builder()

        // Items keep the order of sources, so their indexes match the ones isQueueInSync compares.
        builder.setItems(sources.map { source ->
            MediaQueueItem.Builder(
                dependencyCreator.createSourceItem(
                    source.config,
                    remoteControlConfig,
                ).buildMediaInfo(receiverVersion, 0.0, TimelineReferencePoint.Start)
            ).apply {
                // Autoplay lets the receiver start each item when it becomes current.
                setAutoplay(true)
            }.build()
        })

        builder.setStartIndex(startIndex)

        return builder.build()
    }
}
