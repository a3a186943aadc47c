package com.bitmovin.player.api.metadata

/**
 * Timed metadata: its entries and the playback time they start at, in seconds.
 */
data class Metadata(val entries: List<Entry>, val startTime: Double) {
    /**
     * One metadata entry, such as an event message or a date range.
     */
    interface Entry
}
