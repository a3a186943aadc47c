/*
 * Registers the PlayerStateReducer it is given in the wrapped StateStore at construction, then
 * forwards every store call to that store. getPlayerState fetches the reducer again on each call
 * under a null store id.
 */
package com.bitmovin.player.state;

import javax.inject.Inject;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlayerStateStore implements StateStore, EventBus {

    private final StateStore store;

    @Inject
    public PlayerStateStore(StateStore store, PlayerStateReducer playerState) {
        this.store = store;
        // The reducer is registered before any other call can reach this object, so getPlayerState
        // can find it once construction succeeds.
        putState(playerState);
    }

    @Override
    public PlayerStateReducer getPlayerState() {
        // Only a reducer registered under a null source id matches this lookup; if none is found,
        // the wrapped store's requireState decides what happens.
        return (PlayerStateReducer) this.store.requireState(Reflection.getOrCreateKotlinClass(PlayerStateReducer.class), null);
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
    public <T extends Reducer<?>> T requireState(KClass<T> stateClass, String storeId) {
        return this.store.requireState(stateClass, storeId);
    }

    @Override
    public void removeState(KClass<? extends Reducer<?>> stateClass, String storeId) {
        this.store.removeState(stateClass, storeId);
    }
}
