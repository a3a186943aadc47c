package com.bitmovin.player.events;

/**
 * Marker type used for injection; it adds nothing to PlayerEventEmitter.
 */
public interface PlayerEventDispatcher extends PlayerEventEmitter {
}
