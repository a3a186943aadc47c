/*
 * Records which TimestampedEvent subclass an event name maps to; the class is set once in the
 * constructor, has no setter, and is read through getEventType.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.events.TimestampedEvent;

public class CastEventSpec {

    private Class<? extends TimestampedEvent> eventType;

    public CastEventSpec(Class<? extends TimestampedEvent> eventType) {
        this.eventType = eventType;
    }

    public Class<? extends TimestampedEvent> getEventType() {
        return eventType;
    }

}
