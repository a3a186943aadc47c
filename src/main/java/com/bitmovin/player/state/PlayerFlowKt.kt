@file:JvmName("PlayerFlowKt")

package com.bitmovin.player.state

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.source.matchesEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Casts an `ObservableValue` to a `MutableValue`, lying about its type.
 */
internal fun <T : Any> ObservableValue<T>.asMutable(): MutableValue<T> {
    // The cast only succeeds at runtime when the instance really is a MutableValue; otherwise it
    // throws ClassCastException.
    @Suppress("UNCHECKED_CAST")
    return this as MutableValue<T>
}

internal fun SourceStateReducer.onFirstSourceLoaded(
    scope: CoroutineScope,
    block: suspend () -> Unit,
): Job {
    // Runs block at most once, when the source first reaches Loaded; cancelling the returned job
    // before then skips it.
    return loadingState
        .asFlow()
        .filter { it == LoadingState.Loaded }
        .take(1)
        .onEach { block() }
        .launchIn(scope)
}

/**
 * Runs block for each active source id, skipping the null of no active source.
 */
internal suspend fun PlayerReducer.collectActiveSourceIds(block: suspend (String) -> Unit) {
    activeSourceId.asFlow().filterNotNull().collect { block(it) }
}

/**
 * Retrieves the qualities available in the current active period entry.
 */
internal fun SourceStateReducer.currentAvailableVideoQualities(): List<VideoQuality>? {
    // A null key when no entry matches the active period makes the lookup below return null.
    val key = availableVideoQualities.value.keys.firstOrNull { it.matchesEntry(activePeriodId.value) }

    return availableVideoQualities.value[key]
}
