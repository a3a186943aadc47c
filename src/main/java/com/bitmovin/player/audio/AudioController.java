package com.bitmovin.player.audio;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.source2.Disposable;

import java.util.List;

/**
 * Provides access to audio tracks.
 */
public interface AudioController extends Disposable {

    /**
     * Returns the currently active audio track.
     *
     * @return currently active audio track
     */
    AudioTrack getAudio();

    /**
     * Returns a list of active audio renditions that the user can select. There is no guarantee on the ordering.
     *
     * @return list of audio tracks that can be selected by the user
     */
    List<AudioTrack> getAvailableAudio();

    /**
     * Selects an audio rendition. If audio rendition with the id cannot be found, no action is made.
     *
     * @param id Id of the audio track to select
     */
    void setAudio(String id);
}
