/*
 * Each extension passes its receiver unchanged to the static helper, so results and failures are
 * exactly those of TimeConversions and StringConversionsKt.
 */
package com.bitmovin.player.config

import android.net.Uri
import java.net.URL

/**
 * Kotlin callers' extension forms of TimeConversions and StringConversionsKt.
 */
fun Long.millisToDoubleSeconds(): Double = TimeConversions.millisToDoubleSeconds(this)

/**
 * Same conversion as millisToDoubleSeconds, under another name.
 */
fun Long.toDoubleSeconds(): Double = TimeConversions.millisToDoubleSeconds(this)

fun Double.secondsToMillis(): Long = TimeConversions.secondsToMillis(this)

fun Long.longSecondsToMillis(): Long = TimeConversions.longSecondsToMillis(this)

fun String.toUri(): Uri = StringConversionsKt.toUri(this)

fun String.toUrl(): URL = StringConversionsKt.toUrl(this)
