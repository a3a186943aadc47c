/*
 * A store for a single source that adds that source's state to the player store.
 */
package com.bitmovin.player.state;

/**
 * Store scoped to one source, giving its source state beside the player's states.
 */
public interface SourceStore extends PlayerStore {

    SourceStateReducer getSourceState();
}
