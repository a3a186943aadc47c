/*
 * Adds a setter to an observable value so its holder can replace the current value.
 */
package com.bitmovin.player.state;

public interface MutableValue<T> extends ObservableValue<T> {

    void setValue(T value);
}
