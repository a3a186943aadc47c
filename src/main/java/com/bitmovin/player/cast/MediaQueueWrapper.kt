/*
 * Adapts a cast framework MediaQueue to MediaQueueSource, so that coroutines can wait for items
 * that are not loaded yet. The constructor registers this object as the queue's callback.
 * itemsUpdatedAtIndexes forwards each updated index into a channel, and getQueueItem consumes that
 * channel on the main dispatcher until its own index arrives. close or release unregisters the
 * callback, closes the channel and cancels the scope.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.config.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class MediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(), MediaQueueSource {
    private val scope = scopeProvider.createScope("MediaQueueWrapper")
    /**
     * Unbuffered channel: each send suspends until a getQueueItem call receives it.
     */
    private val updatedIndexes = Channel<Int>()

    init {
        mediaQueue.registerCallback(this)
    }

    override fun close() {
        release()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        // The callback cannot suspend, so the sends run in a coroutine on the wrapper's scope.
        scope.launch {
            indexes.forEach { index ->
                updatedIndexes.send(index)
            }
        }
    }

    override fun mediaQueueChanged() {}

    override fun mediaQueueWillChange() {}

    override fun getQueueSize(): Int = mediaQueue.itemCount

    override fun itemsReloaded() {}

    override fun itemsRemovedAtIndexes(indexes: IntArray) {}

    override fun itemsInsertedInRange(insertIndex: Int, count: Int) {}

    override suspend fun getQueueItem(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.mainDispatcher) {
        mediaQueue.getItemAtIndex(index)?.let {
            return@withContext it
        }

        // An out-of-range index returns null instead of waiting for an update that never names it;
        // e.g. with 3 items, index 3 returns null.
        if (index < 0 || index >= mediaQueue.itemCount) {
            return@withContext null
        }

        // Wait until the receiver reports the requested index as updated
        var updatedIndex = updatedIndexes.receive()
        // Other indexes are consumed and dropped; e.g. waiting for 2 while updates 0, 1, 2 arrive
        // takes three receives.
        while (updatedIndex != index) {
            yield()
            updatedIndex = updatedIndexes.receive()
        }
        mediaQueue.getItemAtIndex(index)
    }

    fun release() {
        mediaQueue.unregisterCallback(this)
        // Once the channel is closed, a waiting receive fails instead of suspending forever.
        updatedIndexes.close()
        scope.cancel()
    }
}
