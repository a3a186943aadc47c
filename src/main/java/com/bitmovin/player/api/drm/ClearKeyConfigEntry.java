/*
 * Immutable key and key id strings, collected in ClearKeyConfig's entries.
 */
package com.bitmovin.player.api.drm;

/**
 * One ClearKey key, with its key id (null when the media names none).
 */
public class ClearKeyConfigEntry {
    private final String key;
    private final String kid;

    /**
     * Neither string is checked or parsed here; the key comes first and the key id second.
     */
    public ClearKeyConfigEntry(String key, String kid) {
        this.key = key;
        this.kid = kid;
    }

    public String getKey() {
        return key;
    }

    public String getKid() {
        return kid;
    }
}
