/*
 * Computes a date range's duration from its start date and optional end date, falling back to an
 * explicitly given duration.
 */
package com.bitmovin.player.daterange;

public final class DateRangeDurations {

    public static final Double resolveDuration(Double duration, double startDate, Double endDate) {
        return computeDuration(duration, startDate, endDate);
    }

    // An end date takes precedence over the given duration.
    private static final Double computeDuration(Double duration, double startDate, Double endDate) {
        // Example: start 100.0, end 130.5 and duration 20.0 give 30.5. With no end date, the given
        // duration is returned unchanged, and that may be null.
        return endDate != null ? Double.valueOf(endDate - startDate) : duration;
    }
}
