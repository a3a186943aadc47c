/*
 * Contract for a position-driven schedule whose callback receives a time and an event.
 */
package com.bitmovin.player.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface Schedule<T> {
    void advanceTo(long pos);

    void seekTo(long pos);

    void disable();

    void enable();

    void setCallback(Function2<? super Long, ? super T, Unit> action);

    void reset();
}
