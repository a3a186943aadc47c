/*
 * Finds which period of an ExoPlayer Timeline window belongs to a given uid and wraps the result
 * as a CombinedPeriodId. When no period in a multi-period window matches, the result is null.
 */
package com.bitmovin.player.source;

import android.util.Pair;

import com.google.android.exoplayer2.Timeline;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class PeriodFinder {
    /**
     * Callers must handle a null result, which is possible only for windows spanning more than one
     * period.
     */
    public static final CombinedPeriodId findPeriod(Timeline timeline, Object uid, Timeline.Window window) {
        return searchPeriod(timeline, uid, window);
    }

    // A single-period window maps directly; otherwise the period whose uid pair carries the given uid is used.
    private static final CombinedPeriodId searchPeriod(Timeline timeline, Object uid, Timeline.Window window) {
        // A single-period window is mapped without comparing the uid at all. Its only period is
        // paired with the given uid.
        if (window.firstPeriodIndex == window.lastPeriodIndex) {
            CombinedPeriodId.Companion companion = CombinedPeriodId.Companion;
            Object uidOfPeriod = timeline.getUidOfPeriod(window.firstPeriodIndex);
            Intrinsics.checkNotNullExpressionValue(uidOfPeriod, "getUidOfPeriod(window.firstPeriodIndex)");
            return companion.create(uidOfPeriod, uid);
        }

        // IntRange includes both ends, so lastPeriodIndex is checked too. A window from 2 to 4
        // visits 2, 3 and 4.
        Iterator it = new IntRange(window.firstPeriodIndex, window.lastPeriodIndex).iterator();

        while(it.hasNext()) {
            Object uidOfPeriod = timeline.getUidOfPeriod(((IntIterator) it).nextInt());
            Intrinsics.checkNotNullExpressionValue(uidOfPeriod, "getUidOfPeriod(periodIndex)");
            // Only Pair uids can match, and only on their second element. The first matching
            // period in index order wins.
            if ((uidOfPeriod instanceof Pair) && Intrinsics.areEqual(((Pair<Object, Object>) uidOfPeriod).second, uid)) {
                return CombinedPeriodId.Companion.create(uidOfPeriod, uid);
            }
        }

        return null;
    }
}
