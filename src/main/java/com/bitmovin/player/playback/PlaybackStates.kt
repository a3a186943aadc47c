package com.bitmovin.player.playback

/**
 * Kotlin callers' forms of PlaybackStatesKt.isActiveState.
 */
fun PlaybackState.isActiveState(): Boolean = PlaybackStatesKt.isActiveState(this)

val PlaybackState.isActiveState: Boolean
    @JvmName("isActiveStateValue") get() = PlaybackStatesKt.isActiveState(this)
