/*
 * Ad subtype; getSkippableAfter is boxed, so it can return null.
 */
package com.bitmovin.player.api.advertising;

/**
 * An ad that plays instead of the content, with a duration and an optional skip offset.
 */
public interface LinearAd extends Ad {
    double getDuration();

    Double getSkippableAfter();
}
