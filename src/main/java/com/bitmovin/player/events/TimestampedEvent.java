/*
 * Base for private events that stamp their creation time in wall-clock milliseconds, which
 * setTimestamp may later overwrite.
 */
package com.bitmovin.player.events;

public abstract class TimestampedEvent {
    private long timestamp = System.currentTimeMillis();

    private TimestampedEvent() {}

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimestampedEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
