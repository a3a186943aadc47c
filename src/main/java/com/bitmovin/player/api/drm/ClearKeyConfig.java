/*
 * ClearKey form of DrmConfig, always using the ClearKey system id and built either from inline
 * keys or from a licence URL.
 */
package com.bitmovin.player.api.drm;

/**
 * ClearKey DRM: the keys are given here instead of fetched from a licence server.
 */
public class ClearKeyConfig extends DrmConfig {
    /**
     * The ClearKey DRM system id.
     */
    public static final java.util.UUID UUID = new java.util.UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    private final ClearKeyConfigEntry[] entries;

    public ClearKeyConfig(ClearKeyConfigEntry... entries) {
        // Passes null as the licence URL, since the keys come from the entries.
        super(null, UUID);
        this.entries = entries;
    }

    public ClearKeyConfig(String licenseUrl) {
        super(licenseUrl, UUID);
        // The URL form stores an empty array, not null, so getEntries can always be looped over.
        this.entries = new ClearKeyConfigEntry[0];
    }

    public ClearKeyConfigEntry[] getEntries() {
        return entries;
    }
}
