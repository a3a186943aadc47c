/*
 * Turns an HLS media playlist into a list of date-range metadata. It collects the tag lines with
 * DateRangeTagCollector, parses each one in playlist order with the injected tag parser, and
 * passes all successes as one list to the duration resolver. Any failure, whether a missing
 * program date time or a single bad tag, yields a ListFailure and no partial list.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class HlsDateRangeParser implements DateRangeExtractor {
    private final DateRangeTagParser dateRangeTagParser;
    private final DateRangeDurationResolver dateRangeDurationResolver;

    /**
     * Used by extract to reach the tag parser for each line.
     */
    public final DateRangeTagParser getDateRangeTagParser() {
        return this.dateRangeTagParser;
    }

    @Inject
    public HlsDateRangeParser(DateRangeTagParser dateRangeTagParser, DateRangeDurationResolver dateRangeDurationResolver) {
        Intrinsics.checkNotNullParameter(dateRangeTagParser, "dateRangeTagParser");
        Intrinsics.checkNotNullParameter(dateRangeDurationResolver, "dateRangeDurationResolver");
        this.dateRangeTagParser = dateRangeTagParser;
        this.dateRangeDurationResolver = dateRangeDurationResolver;
    }

    @Override
    public DateRangeListResult extract(HlsMediaPlaylist mediaPlaylist) {
        Intrinsics.checkNotNullParameter(mediaPlaylist, "mediaPlaylist");
        List tagList = DateRangeTagCollector.getDateRangeTags(mediaPlaylist);
        // A playlist with tags but no program date time fails here. A playlist with no tags passes
        // even without a program date time, and the resolver then receives an empty list.
        if (!tagList.isEmpty() && !mediaPlaylist.hasProgramDateTime) {
            return new DateRangeListResult.ListFailure("Date range metadata without \"EXT-X-PROGRAM-DATE-TIME\" is not supported.");
        }
        // Presized to the tag count; the list can end up shorter only because a failure returns
        // early.
        ArrayList<DateRangeMetadata> result = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) tagList, 10));
        for (String item : (List<String>) tagList) {
            DateRangeResult extractedRange = this.getDateRangeTagParser().parse(item);
            if (extractedRange instanceof DateRangeResult.ResultSuccess) {
                result.add(((DateRangeResult.ResultSuccess) extractedRange).getResult());
                continue;
            }
            if (!(extractedRange instanceof DateRangeResult.ResultFailure)) {
                // DateRangeResult has only the two nested subclasses, so this throw marks any
                // other case as an error.
                throw new NoWhenBranchMatchedException();
            }
            // The first tag that fails to parse fails the whole playlist.
            return new DateRangeListResult.ListFailure(((DateRangeResult.ResultFailure) extractedRange).getReason());
        }
        // The resolver receives every parsed range together, and only after all tags parsed
        // successfully.
        return new DateRangeListResult.ListSuccess(this.dateRangeDurationResolver.resolveDurations(result));
    }
}
