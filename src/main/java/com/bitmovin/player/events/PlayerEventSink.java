/*
 * Emitter type whose public events are SourceEvent, with TimestampedEvent as its private events.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.SourceEvent;

public interface PlayerEventSink extends PlayerEventEmitter<SourceEvent, TimestampedEvent> {
}
