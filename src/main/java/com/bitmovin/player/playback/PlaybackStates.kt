package com.bitmovin.player.playback

/**
 * Play, Playing and Stalled count as active; a stalled player still means to play, so it is
 * included.
 * Java callers read it as PlaybackStatesKt.isActiveState(state), Kotlin callers as a call or a
 * property; the one file facade holds both.
 */
fun PlaybackState.isActiveState(): Boolean =
    listOf(PlaybackState.Play, PlaybackState.Playing, PlaybackState.Stalled).contains(this)

val PlaybackState.isActiveState: Boolean
    @JvmName("isActiveStateValue") get() = isActiveState()
