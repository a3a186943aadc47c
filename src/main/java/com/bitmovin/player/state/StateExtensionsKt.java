/*
 * Helpers over state values: asSetter casts an ObservableValue to MutableValue, and selectedVolume
 * returns the remote volume only while the remote connection is Connected.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.connection.Volume;

public final class StateExtensionsKt {
    public static final MutableValue asSetter(ObservableValue observableValue) {
        return cast(observableValue);
    }

    private static final <T> MutableValue<T> cast(ObservableValue<T> observableValue) {
        // Throws ClassCastException when the value is not a MutableValue.
        return (MutableValue<T>) observableValue;
    }

    public static final Volume selectedVolume(PlayerStateReducer playerStateReducer) {
        return playerStateReducer.getRemoteConnection().getValue() == ConnectionState.Connected ?
                playerStateReducer.getRemoteVolume().getValue() : playerStateReducer.getLocalVolume().getValue();
    }
}
