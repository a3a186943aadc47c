/*
 * Binds a SourceStateReducer to the wrapped PlayerStore under the reducer's source id.
 * Construction fails if that id is null; otherwise the reducer is registered and every other call
 * is forwarded. getSourceState looks the reducer up again by the stored id on each call.
 */
package com.bitmovin.player.state;

import javax.inject.Inject;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SourceStateStore implements PlayerStore, SourceStore {

    private final PlayerStore store;
    private final String sourceId;

    @Inject
    public SourceStateStore(PlayerStore store, SourceStateReducer sourceState) {
        this.store = store;
        String sourceId = sourceState.getSourceId();
        // The id is checked before registering, so a null id leaves the wrapped store unchanged
        // and throws IllegalArgumentException.
        if (sourceId != null) {
            this.sourceId = sourceId;
            // Registration goes through the wrapped store, so any rule it applies to a second
            // reducer with the same class and id applies here too.
            putState(sourceState);
            return;
        }
        throw new IllegalArgumentException("SourceState.id must not be null");
    }

    @Override
    public SourceStateReducer getSourceState() {
        PlayerStore playerStore = this.store;
        // Uses the id captured at construction, so the lookup still targets the same source even
        // if the reducer's own id later changes.
        return (SourceStateReducer) playerStore.requireState(Reflection.getOrCreateKotlinClass(SourceStateReducer.class), this.sourceId);
    }

    @Override
    public PlayerReducer getPlaybackState() {
        return this.store.getPlaybackState();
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
