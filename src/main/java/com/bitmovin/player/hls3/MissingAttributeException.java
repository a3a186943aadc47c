/*
 * Unchecked exception whose message names the absent attribute, so attributeName "URI" gives
 * "Missing attribute: URI".
 */
package com.bitmovin.player.hls3;

/**
 * An HLS playlist tag lacks an attribute it must have.
 */
public final class MissingAttributeException extends IllegalStateException {
    public MissingAttributeException(String attributeName) {
        super("Missing attribute: " + attributeName);
    }
}
