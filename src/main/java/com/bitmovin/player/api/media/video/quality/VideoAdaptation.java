package com.bitmovin.player.api.media.video.quality;

/**
 * Lets the application pick the video quality the player switches to.
 */
public interface VideoAdaptation {
    /**
     * Returns the id of the quality to use, given the one the player suggests.
     */
    String onVideoAdaptation(VideoAdaptationData data);
}
