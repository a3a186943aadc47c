/*
 * Helpers over timestamp lists. removeWhere deletes matching elements from the front only and
 * stops at the first element that does not match. averageInterval averages the gaps between
 * consecutive entries.
 */
package com.bitmovin.player.quality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FrameIntervalsKt {
    public static final float averageInterval(List framesList) {
        return averageFrameInterval(framesList);
    }

    // Removes leading elements as long as the predicate matches them
    private static final boolean removeWhereImpl(Iterable array, kotlin.jvm.functions.Function1 predicate) {
        Iterator iterator = array.iterator();
        boolean removed = false;
        // The element that ends the loop has already been consumed by next() but is not removed.
        // Matching elements after it stay in the list.
        while (iterator.hasNext() && ((Boolean) predicate.invoke(iterator.next())).booleanValue()) {
            iterator.remove();
            removed = true;
        }

        return removed;
    }

    public static final boolean removeWhere(Iterable array, kotlin.jvm.functions.Function1 predicate) {
        return removeWhereImpl(array, predicate);
    }

    private static final float averageFrameInterval(List fileStamps) {
        List differences;
        Iterator it = fileStamps.iterator();
        if (!it.hasNext()) {
            differences = kotlin.collections.CollectionsKt.emptyList();
        } else {
            differences = new ArrayList();
            Object last = it.next();
            while (it.hasNext()) {
                Object current = it.next();
                // For [100, 133, 166] the differences are [33, 33] and the average is 33.0. An
                // empty or one-element list gives no differences, and their average is NaN.
                differences.add(((Number)current).longValue() - ((Number)last).longValue());
                last = current;
            }
        }
        return (float) kotlin.collections.CollectionsKt.averageOfLong(differences);
    }

}
