/*
 * Immutable start and end pair that is compared by value, so equal ranges match as keys in sets
 * and maps.
 */
package com.bitmovin.player.api;

/**
 * A span of media time, in seconds.
 */
public final class TimeRange {
    private final double start;
    private final double end;

    public TimeRange(double start, double end) {
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both bounds match under double ==, with no tolerance, so 1.0 and
        // 1.0000001 differ.
        return other instanceof TimeRange && ((TimeRange) other).start == start && ((TimeRange) other).end == end;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as start times 31 plus end, so swapping start and end changes
        // the hash unless both hash alike.
        return Double.hashCode(start) * 31 + Double.hashCode(end);
    }
}
