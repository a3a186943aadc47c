package com.bitmovin.player.events;

/**
 * Listener for private timestamped events.
 */
public interface TypedEventListener<E extends TimestampedEvent> {
    /**
     * Callback for subscribed events
     *
     * @param event the subscribed event
     */
    void onEvent(E event);
}
