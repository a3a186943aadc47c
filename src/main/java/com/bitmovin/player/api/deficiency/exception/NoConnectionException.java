/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.bitmovin.player.api.deficiency.exception;

public class NoConnectionException extends Exception {
    public NoConnectionException() {
        super();
    }

    public NoConnectionException(String message) {
        super(message);
    }
}
