/*
 * Root interface that both AdBreak and ImaAdBreakConfig extend.
 */
package com.bitmovin.player.api.advertising;

/**
 * What every ad configuration has: how much content time the ad replaces, if any.
 */
public interface AdConfig {
    Double getReplaceContentDuration();
}
