/*
 * Base for a closed set of timestamped events; NoEvent is its single shared instance, built once
 * through the private constructor.
 */
package com.bitmovin.player.events;

public abstract class SealedEvent extends TimestampedEvent {

    private SealedEvent() {
        super(null);
    }

    public SealedEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public final static class NoEvent extends SealedEvent {
        public final static NoEvent INSTANCE = new NoEvent();

        private NoEvent() {
            super(null);
        }

    }

}
