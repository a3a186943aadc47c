/*
 * Checks whether a CombinedPeriodId matches a TimelineEntry by comparing its playlist part with a
 * PlaylistEntry or its source part with a SourceEntry; a null entry or any other entry type gives
 * false.
 */
package com.bitmovin.player.source;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineEntryKt {
    public static final boolean matchesEntry(CombinedPeriodId combinedPeriodId, TimelineEntry timelineEntry) {
        Intrinsics.checkNotNullParameter(combinedPeriodId, "<this>");
        return (timelineEntry instanceof TimelineEntry.PlaylistEntry) ? Intrinsics.areEqual(combinedPeriodId.getPlaylist(), timelineEntry) : (timelineEntry instanceof TimelineEntry.SourceEntry) && Intrinsics.areEqual(combinedPeriodId.getSource(), timelineEntry);
    }
}
