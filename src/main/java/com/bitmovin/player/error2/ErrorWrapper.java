/*
 * Wraps a player or source error event in an unchecked exception, so the event can be thrown and
 * later read back with getErrorEvent. Each nested subclass holds exactly one event kind.
 */
package com.bitmovin.player.error2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;

public abstract class ErrorWrapper extends RuntimeException {
    /**
     * Private, so the two nested classes are the only possible subclasses.
     */
    private ErrorWrapper() {
    }

    public static final class SourceException extends ErrorWrapper {
        private final SourceEvent.Error errorEvent;

        public SourceException(SourceEvent.Error errorEvent) {
            this.errorEvent = errorEvent;
        }

        public final SourceEvent.Error getErrorEvent() {
            return this.errorEvent;
        }
    }

    public static final class PlayerException extends ErrorWrapper {
        private final PlayerEvent.Error errorEvent;

        public PlayerException(PlayerEvent.Error errorEvent) {
            this.errorEvent = errorEvent;
        }

        public final PlayerEvent.Error getErrorEvent() {
            return this.errorEvent;
        }
    }
}
