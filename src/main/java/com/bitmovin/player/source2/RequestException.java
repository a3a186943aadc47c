/*
 * Models a failed request as a value carrying a message, with two subclasses: a general failure
 * and an I/O failure. The base class does not extend Throwable, so it cannot be thrown and travels
 * as an ordinary object.
 */
package com.bitmovin.player.source2;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RequestException {
    private final String message;

    public static final class RequestFailure extends RequestException {
        public RequestFailure(String message) {
            super(message, null);
        }
    }

    public RequestException(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    public static final class IoRequestFailure extends RequestException {
        /**
         * This is a default-argument bridge: mask bit 1 turns the message into null and bit 2
         * turns the exception into null, before the two-argument constructor runs.
         */
        public IoRequestFailure(String message, IOException exception, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : exception);
        }

        public IoRequestFailure(String message, IOException exception) {
            super(message, null);
        }
    }

    private RequestException(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
