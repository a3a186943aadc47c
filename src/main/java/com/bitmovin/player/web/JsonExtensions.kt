/*
 * toJson goes through JsonSerializer, while toPojo reads with the shared Gson directly; its
 * reified T stands in for a Class argument.
 */
package com.bitmovin.player.web

import com.bitmovin.player.subtitlejson.GsonFactory

/**
 * Kotlin callers' forms of the web interface's JSON conversions, over the shared Gson.
 */
internal fun Any?.toJson(): String = JsonSerializer.toJson(this)

internal inline fun <reified T> String?.toPojo(): T = GsonFactory.getGson().fromJson(this, T::class.java)
