/*
 * Immutable URL and format pair, used for an IMA ad break's main tag and its fallback tags.
 */
package com.bitmovin.player.api.advertising;

/**
 * An ad tag URL and its format.
 */
public class AdTag {
    private final String url;
    private final AdTagType type;

    /**
     * Stores both values as given, null included.
     */
    public AdTag(String url, AdTagType type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public AdTagType getType() {
        return type;
    }
}
