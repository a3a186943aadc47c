/*
 * Marks whether a playhead change came through the public API or from inside the player.
 */
package com.bitmovin.player.playback;

/**
 * Whether a playhead change was asked for through the public API or made inside the player.
 */
public enum EventVisibility {
    Public,
    Internal
}
