/*
 * Each extension passes its receiver and argument unchanged to TimelineKt or MediaItemKt, so the
 * lookup rules and failures are theirs.
 */
package com.bitmovin.player.exoadapter

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * Kotlin callers' extension forms of TimelineKt and MediaItemKt.
 */
fun Timeline.findWindow(sourceId: String): Timeline.Window? = TimelineKt.findWindow(this, sourceId)

/**
 * Non-null counterpart of findWindow. What happens when no window matches is decided by
 * TimelineKt.requireWindow.
 */
fun Timeline.requireWindow(sourceId: String): Timeline.Window = TimelineKt.requireWindow(this, sourceId)

fun Timeline.getWindowAt(index: Int): Timeline.Window? = TimelineKt.getWindowAt(this, index)

fun Timeline.findWindowIndex(sourceId: String): Int? = TimelineKt.findWindowIndex(this, sourceId)

fun Timeline.getHlsManifest(sourceId: String): HlsManifest? = TimelineKt.getHlsManifest(this, sourceId)

fun MediaItem.getSourceId(): String? = MediaItemKt.getSourceId(this)
