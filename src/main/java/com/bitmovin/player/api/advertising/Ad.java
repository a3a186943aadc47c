/*
 * Read-only ad contract that LinearAd and OverlayAd extend; getData leads to the media file
 * details in AdData.
 */
package com.bitmovin.player.api.advertising;

/**
 * One ad: its size, whether it is linear, its media file, click-through URL and data.
 */
public interface Ad {
    boolean isLinear();

    int getWidth();

    int getHeight();

    String getId();

    String getMediaFileUrl();

    String getClickThroughUrl();

    AdData getData();
}
