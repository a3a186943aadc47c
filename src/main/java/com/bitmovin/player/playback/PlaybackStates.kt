/*
 * A Kotlin extension function and an extension property that both forward to
 * PlaybackStatesKt.isActiveState.
 */
@file:JvmName("PlaybackStateForms")
package com.bitmovin.player.playback

/**
 * Kotlin callers' forms of PlaybackStatesKt.isActiveState. The file facade has its own name, so the
 * Java class PlaybackStatesKt is not overwritten by (nor overwrites) this one.
 */
fun PlaybackState.isActiveState(): Boolean = PlaybackStatesKt.isActiveState(this)

val PlaybackState.isActiveState: Boolean
    /**
     * Without this rename the getter would compile to the same JVM signature as the function
     * above, and the file would not compile.
     */
    @JvmName("isActiveStateValue") get() = PlaybackStatesKt.isActiveState(this)
