package com.bitmovin.player.api.advertising;

/**
 * An ad shown over the playing content.
 */
public interface OverlayAd extends Ad {
}
