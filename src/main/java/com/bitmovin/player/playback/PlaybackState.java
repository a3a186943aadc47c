/*
 * Playback states the player moves through, from initial to finished.
 */
package com.bitmovin.player.playback;

/**
 * The playback state of the player: initial, play requested, playing, paused, stalled or
 * finished.
 */
public enum PlaybackState {
    Initial,
    Play,
    Playing,
    Paused,
    Stalled,
    Finished
}
