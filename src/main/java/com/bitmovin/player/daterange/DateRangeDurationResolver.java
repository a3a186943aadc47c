/*
 * Contract that takes the list of parsed date ranges and returns the list with durations resolved;
 * HlsDateRangeParser calls it as its last step.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import java.util.List;

public interface DateRangeDurationResolver {
    List<DateRangeMetadata> resolveDurations(List<DateRangeMetadata> dateRangeList);
}
