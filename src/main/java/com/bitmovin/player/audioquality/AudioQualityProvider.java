package com.bitmovin.player.audioquality;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.source2.Disposable;

import java.util.List;

/**
 * Common contract for audio quality selection, implemented locally over the track selector and
 * remotely over a cast session. Implementations must be disposed to release their listeners.
 */
public interface AudioQualityProvider extends Disposable {
    /**
     * A {@link AudioQuality} representing automatic quality selection.
     */
    AudioQuality AUTO_QUALITY = new AudioQuality("auto", "auto", 0, null);

    /**
     * Saves the current quality so that it can be restored later.
     */
    void saveCurrentQuality();

    /**
     * Returns the current {@link AudioQuality}.
     */
    AudioQuality getAudioQuality();

    /**
     * Gets the available audio qualities.
     *
     * @return A list of available qualities.
     */
    List<AudioQuality> getAvailableAudioQualities();

    /**
     * The {@link AudioQuality} used for playback.
     */
    AudioQuality getPlaybackAudioData();

    /**
     * Sets the desired audio quality to be played. Adaptive quality selection can be enabled
     * by selecting the {@link #AUTO_QUALITY} quality.
     *
     * @param qualityId The ID of the quality to select.
     */
    void setAudioQuality(String qualityId);
}
