/*
 * Helpers over lists of ScheduledEvent kept sorted by start time. insert places an event using
 * binary search, filterRange returns the events that start within a window, and isActiveAt tests
 * whether a position falls inside an event's span. The public wrappers take raw List types and
 * forward to typed private versions.
 */
package com.bitmovin.player.config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class ScheduleUtils {

    public static final boolean isActiveAt(ScheduledEvent receiver, long pos)
    {
        return covers(receiver, pos);
    }

    private static final <T> void insertSorted(List<ScheduledEvent<T>> receiver, ScheduledEvent<T> event)
    {
        // Searches the whole list by start time. If several events share the searched start, any
        // one of their indexes may come back, and the new event is placed before that element.
        int index = CollectionsKt.binarySearch(receiver, event, new Comparator<ScheduledEvent<T>>() {
            @Override
            public final int compare(ScheduledEvent<T> first, ScheduledEvent<T> second) {
                return ComparisonsKt.compareValues(Long.valueOf(first.getStartTime()), Long.valueOf(second.getStartTime()));
            }
        }, 0, receiver.size());
        // Example: with start times [10, 30], a new 20 gives -2, so it is added at index 1.
        if(index >= 0) {
            receiver.add(index, event);
        } else {
            // A negative result encodes the insertion point as -(insertionPoint + 1).
            receiver.add(-(index + 1), event);
        }

    }

    /**
     * Changes the given list in place. The list must already be sorted by start time, or the
     * binary search picks the wrong slot.
     */
    public static final void insert(List receiver, ScheduledEvent event)
    {
        insertSorted(receiver, event);
    }

    /**
     * Returns a new list and leaves the input unchanged.
     */
    public static final List filterRange(List receiver, long startMs, long endMs)
    {
        return sliceRange(receiver, startMs, endMs);
    }

    // The start is exclusive, the end inclusive.
    private static final <T> boolean covers(ScheduledEvent<T> receiver, long pos)
    {
        long startMs = receiver.getStartTime() + 1L;
        // Example: for start 1000 and end 3000, positions 1001 through 3000 count as active, but
        // 1000 does not.
        return pos <= receiver.getEndTime() &&
                startMs <= pos;
    }

    // Expects the list to be sorted by start time.
    private static final <E> List<ScheduledEvent<E>> sliceRange(List<ScheduledEvent<E>> receiver, long startMs, long endMs)
    {
        Iterator<ScheduledEvent<E>> iterator = receiver.iterator();

        List<ScheduledEvent<E>> withinStart = new ArrayList<>();
        // Once the first event at or after startMs appears, every later event is kept without a
        // check, which relies on the sort order.
        boolean started = false;

        while(iterator.hasNext()) {
            ScheduledEvent<E> element = iterator.next();
            if(started) {
                withinStart.add(element);
            } else if(element.getStartTime() >= startMs) {
                started = true;
                withinStart.add(element);
            }
        }

        List<ScheduledEvent<E>> withinEnd = new ArrayList<>();
        Iterator<ScheduledEvent<E>> startIterator = withinStart.iterator();

        while(startIterator.hasNext()) {
            ScheduledEvent<E> element = startIterator.next();
            // The first event that starts after endMs ends the scan, since every later event
            // starts later still. Example: starts [5, 10, 20, 40] with the window 10 to 20 give
            // the events at 10 and 20, so both bounds are inclusive here.
            if (element.getStartTime() <= endMs) {
                withinEnd.add(element);
            } else {
                break;
            }
        }

        return withinEnd;
    }
}
