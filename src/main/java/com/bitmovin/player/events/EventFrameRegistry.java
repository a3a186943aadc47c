/*
 * Event sink that also accepts PlayerEventDispatcher frame listeners.
 */
package com.bitmovin.player.events;

public interface EventFrameRegistry extends PlayerEventSink {

    void addFrameListener(PlayerEventDispatcher listener);
}
