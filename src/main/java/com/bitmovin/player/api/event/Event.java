/*
 * Base of every emitted event, carrying only a timestamp.
 */
package com.bitmovin.player.api.event;

/**
 * Anything the player or a source emits to its listeners, stamped with the time (epoch
 * milliseconds) at which it was dispatched.
 */
public abstract class Event {
    /**
     * Stays 0 until setTimestamp is called, since nothing here sets it.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
