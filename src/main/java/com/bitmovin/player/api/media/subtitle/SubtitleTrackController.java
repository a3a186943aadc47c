/*
 * Two callbacks, each given a single Cue. SubtitleTrack exposes an implementation through
 * getController.
 */
package com.bitmovin.player.api.media.subtitle;

/**
 * Receives the cues that start and end showing.
 */
public interface SubtitleTrackController {
    void cueEnter(Cue cue);

    void cueExit(Cue cue);
}
