package com.bitmovin.player.statefailure;

import com.bitmovin.player.state.Reducer;

import kotlin.reflect.KClass;

public final class StateNotRegisteredException extends RuntimeException {

    /**
     * Thrown when trying to access a state which was not registered.
     *
     * @param stateClass the class corresponding to the state
     * @param id a unique identifier for the state
     */
    public StateNotRegisteredException(KClass<? extends Reducer<?>> stateClass, String id) {
        // The message names the class through stateClass.getSimpleName() and the given ID.
        super("No state for " + stateClass.getSimpleName() + " with ID " + id + " is registered.");
    }
}
