/*
 * Immutable pair of a source type and an ad tag string; AdItem holds a list of these as its
 * sources.
 */
package com.bitmovin.player.api.advertising;

/**
 * Where an ad comes from: the ad tag URL and who plays it.
 */
public class AdSource {
    private final AdSourceType type;
    private final String tag;

    /**
     * Both arguments are stored unchecked, so null is kept.
     */
    public AdSource(AdSourceType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public AdSourceType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
