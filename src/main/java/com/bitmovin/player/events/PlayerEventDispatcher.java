/*
 * Player-level emitter type that fixes public events to Event and private ones to
 * TimestampedEvent.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

public interface PlayerEventDispatcher extends PlayerEventEmitter<Event, TimestampedEvent> {
}
