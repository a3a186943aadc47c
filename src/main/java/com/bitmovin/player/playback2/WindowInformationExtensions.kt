/*
 * Extension forms that forward to WindowInformationKt's static functions.
 */
package com.bitmovin.player.playback2

/**
 * Kotlin callers' extension forms of WindowInformationKt.
 */
fun WindowInformation.getWindowOffset(): Long = WindowInformationKt.getWindowOffset(this)

fun WindowInformation.isVodWindow(): Boolean = WindowInformationKt.isVodWindow(this)
