package com.bitmovin.player.api.event;

/**
 * Anything the player or a source emits to its listeners.
 */
public interface Event {
}
