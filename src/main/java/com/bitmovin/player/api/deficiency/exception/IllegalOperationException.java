/*
 * Checked exception, so callers must catch or declare it; one constructor takes a message.
 */
package com.bitmovin.player.api.deficiency.exception;

public class IllegalOperationException extends Exception {
    public IllegalOperationException() {
        super();
    }

    public IllegalOperationException(String message) {
        super(message);
    }
}
