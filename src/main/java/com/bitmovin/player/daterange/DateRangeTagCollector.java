/*
 * Selects the raw date-range tag lines from an HLS media playlist's tag list, keeping their
 * playlist order and dropping every other tag.
 */
package com.bitmovin.player.daterange;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateRangeTagCollector {
    /**
     * Returns a raw List whose elements are Strings; HlsDateRangeParser casts them back to String
     * when iterating.
     */
    public static final List getDateRangeTags(HlsMediaPlaylist playlist) {
        return filterDateRangeTags(playlist);
    }

    private static final List<String> filterDateRangeTags(HlsMediaPlaylist playlist) {
        List<String> tags = playlist.tags;
        // Throws a null-check error at once if the playlist's tags list is null.
        Intrinsics.checkNotNullExpressionValue(tags, "tags");
        List<String> listDestination = new ArrayList<>();
        for (String tag : tags) {
            // The prefix match is case-sensitive. A matching line is kept whole, including the
            // colon and the attributes, and a lowercase variant is skipped.
            if (kotlin.text.StringsKt.startsWith(tag, "#EXT-X-DATERANGE", false)) {
                listDestination.add(tag);
            }
        }
        return listDestination;
    }
}
