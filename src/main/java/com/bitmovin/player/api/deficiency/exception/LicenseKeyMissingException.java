/*
 * Unchecked exception, so methods that throw it need no throws clause.
 */
package com.bitmovin.player.api.deficiency.exception;

/**
 * Thrown when a player is created and no licence key is given, neither in the player config nor
 * in the application's manifest.
 */
public class LicenseKeyMissingException extends RuntimeException {
    public LicenseKeyMissingException() {
        // The message is fixed; no constructor lets a caller change it.
        super("No license key was found in the player config or the application manifest");
    }
}
