@file:JvmName("MediaSourceUtilsKt")

package com.bitmovin.player.datasource

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.config.MediaItemsKt
import com.bitmovin.player.source.MediaSourceWrapper
import com.bitmovin.player.source.PeriodManager
import com.bitmovin.player.source.SourceEventListener
import com.bitmovin.player.source2.ManagedSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource

/**
 * Merges the given [subSources] onto the [primaryMediaSource] into a single [MediaSource] that
 * can be played back.
 */
internal fun mergeMediaSources(
    primaryMediaSource: MediaSource,
    subSources: List<MediaSource>,
): MediaSource {
    // With no sub-sources the primary source is returned as is, with no merging wrapper around it.
    if (subSources.isEmpty()) return primaryMediaSource
    // The primary source must stay first in the merged array, ahead of every sub-source.
    @Suppress("SpreadOperator")
    val sources = arrayOf(primaryMediaSource, *subSources.toTypedArray())
    return MergingMediaSource(*sources)
}

internal fun ManagedSource.toMediaItem(): MediaItem {
    // The source config is applied as it is; no stream keys narrow the item.
    return MediaItemsKt.toMediaItem(this, null)
}

internal fun createSourceWrapper(
    mediaSource: MediaSource,
    eventListener: SourceEventListener,
    sourceType: SourceType,
): MediaSourceWrapper {
    // Segment reload is always disabled for wrappers built here.
    val periodManager = PeriodManager(
        mediaSource,
        eventListener,
        false,
    )
    return MediaSourceWrapper(mediaSource, periodManager, eventListener)
}
