/*
 * Holds a single license key string, passed to its constructor, and returns it unchanged.
 */
package com.bitmovin.player.source2;

/**
 * Holds the license key the player was created with.
 */
public final class LicenseKeyHolder {
    private final String licenseKey;

    public LicenseKeyHolder(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
