/*
 * Registers the PlayerReducer it is given in the wrapped store at construction, then forwards
 * every store call to that store. getPlaybackState looks that reducer up again on each call
 * instead of keeping a field.
 */
package com.bitmovin.player.state;

import javax.inject.Inject;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlaybackStateStore implements PlayerStore, EventBus {

    private final EventBus store;

    @Inject
    public PlaybackStateStore(EventBus store, PlayerReducer playbackState) {
        this.store = store;
        // Registration goes through the wrapped store, so any rule that store applies to
        // duplicates applies when this object is built.
        putState(playbackState);
    }

    @Override
    public PlayerReducer getPlaybackState() {
        // The lookup uses a null store id, so it finds only a PlayerReducer registered under a
        // null source id; a missing one is left to the wrapped store's requireState.
        return (PlayerReducer) this.store.requireState(Reflection.getOrCreateKotlinClass(PlayerReducer.class), null);
    }

    @Override
    public <T extends Reducer<?>> T getState(KClass<T> stateClass, String storeId) {
        return this.store.getState(stateClass, storeId);
    }

    @Override
    public void dispatch(StateAction action) {
        this.store.dispatch(action);
    }

    @Override
    public void putState(Reducer<?> state) {
        this.store.putState(state);
    }

    @Override
    public PlayerStateReducer getPlayerState() {
        return this.store.getPlayerState();
    }

    @Override
    public <T extends Reducer<?>> T requireState(KClass<T> stateClass, String storeId) {
        return this.store.requireState(stateClass, storeId);
    }

    @Override
    public void removeState(KClass<? extends Reducer<?>> stateClass, String storeId) {
        this.store.removeState(stateClass, storeId);
    }
}
