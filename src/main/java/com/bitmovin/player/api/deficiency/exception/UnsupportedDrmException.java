/*
 * Checked exception; the no-argument form leaves the message null, and the other form carries the
 * given text.
 */
package com.bitmovin.player.api.deficiency.exception;

/**
 * Thrown when the device does not support the requested DRM scheme.
 */
public class UnsupportedDrmException extends Exception {
    public UnsupportedDrmException() {
        super();
    }

    public UnsupportedDrmException(String message) {
        super(message);
    }
}
