/*
 * A player store, adding the playback state to the settings state.
 */
package com.bitmovin.player.state;

/**
 * Player store: the settings state and the playback state of the player.
 */
public interface PlayerStore extends EventBus {

    PlayerReducer getPlaybackState();
}
