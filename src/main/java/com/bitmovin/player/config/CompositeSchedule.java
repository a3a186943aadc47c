/*
 * Treats a list of child schedules as one schedule, forwarding every Schedule call to each child
 * in list order. The constructor keeps the given list itself rather than a copy, so later changes
 * to that list change which children are called.
 */
package com.bitmovin.player.config;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositeSchedule<T> implements Schedule<T> {

    private final List<Schedule<T>> schedules;

    public CompositeSchedule(List<? extends Schedule<T>> schedules)
    {
        this.schedules = (List<Schedule<T>>) schedules;
    }

    @Override
    public void advanceTo(long pos)
    {
        // If a child throws, the loop stops, and the children after it miss the call.
        for (Schedule schedule : this.schedules) {
            ((Schedule<T>) schedule).advanceTo(pos);
        }
    }

    @Override
    public void seekTo(long pos)
    {
        for (Schedule schedule : this.schedules) {
            ((Schedule<T>) schedule).seekTo(pos);
        }
    }

    @Override
    public void disable()
    {
        for (Schedule schedule : this.schedules) {
            ((Schedule<T>) schedule).disable();
        }
    }

    @Override
    public void enable()
    {
        for (Schedule schedule : this.schedules) {
            ((Schedule<T>) schedule).enable();
        }
    }

    @Override
    public void setCallback(Function2<? super Long, ? super T, Unit> action)
    {
        Iterator iterator = this.schedules.iterator();

        while(iterator.hasNext()) {
            Schedule schedule = (Schedule)iterator.next();
            ((Schedule<T>) schedule).setCallback(action);
        }

    }

    @Override
    public void reset()
    {
        Iterator iterator = this.schedules.iterator();

        while(iterator.hasNext()) {
            Schedule schedule = (Schedule)iterator.next();
            ((Schedule<T>) schedule).reset();
        }

    }
}
