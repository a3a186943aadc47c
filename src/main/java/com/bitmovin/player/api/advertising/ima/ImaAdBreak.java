/*
 * Joins AdBreak and ImaAdBreakConfig; the getId override settles the one id that both parents
 * declare.
 */
package com.bitmovin.player.api.advertising.ima;

import com.bitmovin.player.api.advertising.AdBreak;

/**
 * A scheduled ad break played through the IMA SDK.
 */
public interface ImaAdBreak extends AdBreak, ImaAdBreakConfig {
    @Override
    String getId();
}
