/*
 * Holds an optional AudioLabeler through which the application supplies audio track labels.
 */
package com.bitmovin.player.api.media;

import com.bitmovin.player.api.media.audio.AudioTrack;

/**
 * Lets the application choose the labels shown for tracks.
 */
public final class LabelingConfig {
    /**
     * Null by default, meaning no labeler is installed.
     */
    private AudioLabeler audioLabeler;

    public AudioLabeler getAudioLabeler() {
        return audioLabeler;
    }

    public void setAudioLabeler(AudioLabeler audioLabeler) {
        this.audioLabeler = audioLabeler;
    }

    /**
     * Gives the label for an audio track, or null to keep the track's own label.
     */
    public interface AudioLabeler {
        String getAudioLabel(AudioTrack track);
    }
}
