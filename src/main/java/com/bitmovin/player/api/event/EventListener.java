/*
 * Single-method handler that the Class overloads of EventEmitter wrap into functions.
 */
package com.bitmovin.player.api.event;

/**
 * Listener object form of an event handler, for callers that do not pass functions.
 */
public interface EventListener<E extends Event> {
    void onEvent(E event);
}
