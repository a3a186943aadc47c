/*
 * Read access to a state value and a StateFlow that follows it.
 */
package com.bitmovin.player.state;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Read side of a state value; observers follow its changes through the flow.
 */
public interface ObservableValue<T> {

    T getValue();

    StateFlow<T> getStateFlow();

    /**
     * getFlow and asFlow both return getStateFlow(), so all three give the same flow.
     */
    default StateFlow<T> getFlow() {
        return getStateFlow();
    }

    default StateFlow<T> asFlow() {
        return getStateFlow();
    }
}
