/*
 * Schedule entry whose position and source list are fixed at construction, with the preload offset
 * and replaced-content duration set afterwards.
 */
package com.bitmovin.player.api.advertising;

/**
 * An ad to schedule: its sources (the first one that loads is played, the others are fallbacks),
 * where it plays ("pre", "post", a time or a percentage), and how early it is loaded.
 */
public class AdItem {
    private final String position;
    /**
     * The varargs array is stored as passed, not copied, so changes to the caller's array show
     * through getSources.
     */
    private final AdSource[] sources;
    /**
     * Defaults to 0.0 until set.
     */
    private double preloadOffset;
    /**
     * Boxed, so it stays null until set.
     */
    private Double replaceContentDuration;

    /**
     * With no sources the array is empty; passing an explicit null array stores null.
     */
    public AdItem(String position, AdSource... sources) {
        this.position = position;
        this.sources = sources;
    }

    /**
     * Returns the stored array itself, so a caller can replace its elements.
     */
    public AdSource[] getSources() {
        return sources;
    }

    public String getPosition() {
        return position;
    }

    public double getPreloadOffset() {
        return preloadOffset;
    }

    public void setPreloadOffset(double preloadOffset) {
        this.preloadOffset = preloadOffset;
    }

    public Double getReplaceContentDuration() {
        return replaceContentDuration;
    }

    public void setReplaceContentDuration(Double replaceContentDuration) {
        this.replaceContentDuration = replaceContentDuration;
    }
}
