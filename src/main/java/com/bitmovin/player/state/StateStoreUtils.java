/*
 * Looks reducers up in a registration map and routes each action family to the reducer that
 * handles it. Each dispatch variant fetches its reducer through the given store and does nothing
 * when none is registered.
 */
package com.bitmovin.player.state;

import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class StateStoreUtils {
    public static final <T extends Reducer<?>> T findState(Map<StoreRegistration, Reducer<?>> map, KClass<T> stateClass, String storeId) {
        Object obj = map.get(new StoreRegistration(stateClass, storeId));
        // A missing key gives null, and the instanceof check turns it into a null result instead
        // of a cast failure.
        return obj instanceof Reducer ? (T) obj : null;
    }

    public static final void dispatchAction(StateStore stateStore, SettingsAction settingsAction) {
        // Settings actions go to the PlayerStateReducer registered under a null id; without one,
        // the action is dropped.
        PlayerStateReducer playerState = (PlayerStateReducer) stateStore.getState(Reflection.getOrCreateKotlinClass(PlayerStateReducer.class), null);
        if (playerState != null) {
            playerState.reduce(settingsAction);
        }
    }

    public static final void dispatchAction(StateStore stateStore, PlayerAction playerAction) {
        // Player actions go to the PlayerReducer registered under a null id; without one, the
        // action is dropped.
        PlayerReducer playerReducer = (PlayerReducer) stateStore.getState(Reflection.getOrCreateKotlinClass(PlayerReducer.class), null);
        if (playerReducer != null) {
            playerReducer.reduce(playerAction);
        }
    }

    public static final void dispatchAction(StateStore stateStore, SourceAction sourceAction) {
        // Source actions are routed by their own source id, so each reaches only the reducer
        // registered for that source.
        SourceStateReducer sourceStateReducer = (SourceStateReducer) stateStore.getState(Reflection.getOrCreateKotlinClass(SourceStateReducer.class), sourceAction.getSourceId());
        if (sourceStateReducer != null) {
            sourceStateReducer.reduce(sourceAction);
        }
    }
}
