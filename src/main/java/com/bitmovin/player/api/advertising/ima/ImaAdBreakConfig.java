/*
 * IMA ad break settings; ImaAdBreak combines this with AdBreak.
 */
package com.bitmovin.player.api.advertising.ima;

import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdTag;

/**
 * An ad break played through the IMA SDK: its tag, fallback tags, position and skip offset.
 */
public interface ImaAdBreakConfig extends AdConfig {
    String getId();

    /**
     * The position is a string, as in AdItem, not a number.
     */
    String getPosition();

    AdTag getTag();

    AdTag[] getFallbackTags();

    /**
     * Boxed, so it can be null when no skip offset is given.
     */
    Double getSkippableAfter();
}
