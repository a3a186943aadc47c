/*
 * Takes no arguments and passes null to TimestampedEvent, as the cast events do.
 */
package com.bitmovin.player.events.internal;

import com.bitmovin.player.events.TimestampedEvent;

/**
 * Private player event: a cast session is about to stop and local playback takes over.
 */
public final class CastStopping extends TimestampedEvent {
    public CastStopping() {
        super(null);
    }
}
