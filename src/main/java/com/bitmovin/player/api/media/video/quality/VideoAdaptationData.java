/*
 * Immutable carrier of the suggested quality id that a VideoAdaptation callback receives and
 * answers with its own choice.
 */
package com.bitmovin.player.api.media.video.quality;

/**
 * The quality id the player suggests when it adapts video quality.
 */
public final class VideoAdaptationData {
    private final String suggested;

    public VideoAdaptationData(String suggested) {
        this.suggested = suggested;
    }

    public String getSuggested() {
        return suggested;
    }
}
