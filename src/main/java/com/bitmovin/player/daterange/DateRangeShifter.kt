/*
 * Returns copies of the date ranges with offsetTime subtracted from each startDate, so a start of
 * 100 with an offset of 40 becomes 60; other fields stay unchanged.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal object DateRangeShifter {
    fun offsetDateRanges(items: List<DateRangeMetadata>, offsetTime: Double): List<DateRangeMetadata> =
        offsetDateRangesInternal(items, offsetTime)

    private fun offsetDateRangesInternal(items: List<DateRangeMetadata>, offsetTime: Double): List<DateRangeMetadata> =
        items.map { it.copy(startDate = it.startDate - offsetTime) }
}
