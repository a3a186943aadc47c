/*
 * Fills in durations for items flagged endOnNext, using the start-date gap to the next later item
 * that shares their classLabel; all other items pass through unchanged.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

import javax.inject.Inject

import kotlin.math.min

class DateRangeDurationResolver2 @Inject constructor() : DateRangeDurationResolver {
    override fun resolveDurations(metadata: List<DateRangeMetadata>): List<DateRangeMetadata> =
        metadata.mapIndexed { idx, item ->
            if (item.endOnNext) {
                // For the last item, min yields size and so an empty sublist, which means there is
                // no match and the item is kept as is.
                val nextMatchingItem = metadata.subList(min(idx + 1, metadata.size), metadata.size).find {
                    it.classLabel == item.classLabel
                }

                nextMatchingItem?.let {
                    // For example, a start of 10 followed by a matching item at 25 gives a
                    // duration of 15.
                    item.copy(duration = it.startDate - item.startDate)
                } ?: item
            } else {
                item
            }
        }
}
