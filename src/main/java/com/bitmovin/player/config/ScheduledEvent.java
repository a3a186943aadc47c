/*
 * Holds one event with its start time and duration, and computes the end time once as start plus
 * duration; e.g. start 1000 with duration 500 ends at 1500.
 */
package com.bitmovin.player.config;

final class ScheduledEvent<T> {
    private final T event;
    private final long startTime;
    private final long duration;
    private final long endTime;

    public ScheduledEvent(T event, long startTime, long duration) {
        this.event = event;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = startTime + duration;
    }

    public final T getEvent() {
        return this.event;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
