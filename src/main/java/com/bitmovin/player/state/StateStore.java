/*
 * Contract for a registry of reducers keyed by reducer class and store id, plus dispatch of
 * actions to them. getState returns null for a missing entry, while requireState is for lookups
 * that must succeed.
 */
package com.bitmovin.player.state;

import kotlin.reflect.KClass;

public interface StateStore {

    void dispatch(StateAction action);

    <T extends Reducer<?>> T getState(KClass<T> stateClass, String storeId);

    void putState(Reducer<?> state);

    void removeState(KClass<? extends Reducer<?>> stateClass, String storeId);

    <T extends Reducer<?>> T requireState(KClass<T> stateClass, String storeId);
}
