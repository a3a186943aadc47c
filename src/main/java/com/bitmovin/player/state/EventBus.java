/*
 * Adds the player state to a StateStore.
 */
package com.bitmovin.player.state;

/**
 * State store that also holds the player-wide settings state.
 */
public interface EventBus extends StateStore {

    PlayerStateReducer getPlayerState();
}
