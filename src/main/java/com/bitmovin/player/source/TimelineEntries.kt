package com.bitmovin.player.source

/**
 * Kotlin callers' form of TimelineEntryKt.matchesEntry.
 */
fun CombinedPeriodId.matchesEntry(entry: TimelineEntry?): Boolean = TimelineEntryKt.matchesEntry(this, entry)
