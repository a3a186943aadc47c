package com.bitmovin.player.statefailure;

import com.bitmovin.player.state.Reducer;

/**
 * Thrown when a custom state was already registered with the same identifier (id).
 */
public final class StateAlreadyRegisteredException extends RuntimeException {

    public StateAlreadyRegisteredException(Reducer<?> state, String id) {
        // The class name in the message comes from the reducer's runtime class, so a subclass
        // instance reports the subclass.
        super("A state for " + kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(state.getClass()).getSimpleName() + " with ID " + id + " is already registered.");

    }
}
