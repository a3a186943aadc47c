package com.bitmovin.player.offline2

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

/**
 * Kotlin callers' extension form of OfflineOptionEntriesKt.toOptionEntries.
 */
fun OfflineContentOptions.toOptionEntries(): List<OfflineOptionEntry> = OfflineOptionEntriesKt.toOptionEntries(this)
