/*
 * Describes Widevine DRM for a source. The constructor binds the licence URL to the Widevine
 * system id through DrmConfig, and a preferred security level can be kept alongside it.
 */
package com.bitmovin.player.api.drm;

/**
 * Widevine DRM, with an optional security level to ask the device for.
 */
public class WidevineConfig extends DrmConfig {
    /**
     * The Widevine DRM system id.
     */
    public static final java.util.UUID UUID = new java.util.UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /**
     * Null until set, and nothing here checks the value.
     */
    private String preferredSecurityLevel;

    public WidevineConfig(String licenseUrl) {
        super(licenseUrl, UUID);
    }

    public String getPreferredSecurityLevel() {
        return preferredSecurityLevel;
    }

    public void setPreferredSecurityLevel(String preferredSecurityLevel) {
        this.preferredSecurityLevel = preferredSecurityLevel;
    }
}
