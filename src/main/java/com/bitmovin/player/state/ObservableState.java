/*
 * Keeps one value in a MutableStateFlow, so callers can read the current value or collect its
 * changes.
 */
package com.bitmovin.player.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ObservableState<T> implements MutableValue<T> {

    private final MutableStateFlow<T> stateFlow;

    public ObservableState(T value) {
        this.stateFlow = StateFlowKt.MutableStateFlow(value);
    }

    @Override
    public StateFlow<T> getStateFlow() {
        return this.stateFlow;
    }

    @Override
    public void setValue(T value) {
        // Setting a value equal to the current one emits nothing, since a StateFlow only emits
        // distinct values.
        this.stateFlow.setValue(value);
    }

    @Override
    public T getValue() {
        return getStateFlow().getValue();
    }
}
