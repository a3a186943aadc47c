/*
 * Keeps scheduled events sorted by start time and fires them through a callback as the position
 * moves. advanceTo fires the events whose start lies between the last position and the new one,
 * and seekTo fires only the events that become active at the target; both then remember the
 * position. Every method except setCallback and getCallback locks on the instance, and the
 * callback runs while that lock is held. After reset, the next advanceTo fires nothing and only
 * records the position.
 */
package com.bitmovin.player.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TimedEventScheduler<T> implements EventSchedule<T> {

    /**
     * While disabled, seeks and advances fire nothing, but they still update lastPosition.
     */
    private boolean disabled;
    /**
     * -1 means no known position.
     */
    private long lastPosition;
    private Function2<? super Long, ? super T, Unit> callback;

    /**
     * ScheduleUtils.insert keeps this list sorted by start time, which filterRange relies on.
     */
    private final List<ScheduledEvent<T>> entries = new ArrayList();

    public TimedEventScheduler()
    {
        this.lastPosition = -1;
    }

    @Override
    public void setCallback(Function2<? super Long, ? super T, Unit> callback)
    {
        this.callback = callback;
    }

    @Override
    public void seekTo(long pos)
    {
        synchronized(this)
        {
            if(!disabled) {
                // Fire only events that become active at the new position.
                Collection newlyActive = new ArrayList();

                for (Object element : entries) {
                    ScheduledEvent event = (ScheduledEvent) element;
                    // Example: an event spanning 1000 to 5000 fires on a seek from 0 to 2000, but
                    // not on a seek from 1500 to 2000. After reset, -1 is active in no ordinary
                    // event, so every event active at the target fires.
                    if (ScheduleUtils.isActiveAt(event, pos) && !ScheduleUtils.isActiveAt(event, lastPosition)) {
                        newlyActive.add(element);
                    }
                }

                Iterator iterator = CollectionsKt.toList(newlyActive).iterator();

                while (iterator.hasNext()) {
                    ScheduledEvent<T> scheduledEvent = (ScheduledEvent<T>) iterator.next();
                    // With no callback set, matching events are skipped, but the position is still
                    // updated.
                    Function2<Long, T, Unit> action = this.getCallback();
                    if (action != null) {
                        // The callback receives the event's start time, not the seek target.
                        action.invoke(scheduledEvent.getStartTime(), scheduledEvent.getEvent());
                    }
                }
            }
            this.lastPosition = pos;
        }
    }

    @Override
    public void disable()
    {
        synchronized(this)
        {
            disabled = true;
        }
    }

    @Override
    public void enable()
    {
        synchronized(this)
        {
            disabled = false;
        }
    }

    @Override
    public void schedule(T data, long startMs, long durationMs)
    {
        synchronized(this)
        {
            // Events with the same data or start are all kept, and each one fires.
            ScheduleUtils.insert(entries, new ScheduledEvent(data, startMs, durationMs));
        }
    }

    @Override
    public void advanceTo(long pos)
    {
        synchronized(this)
        {
            // Fires only on a forward or equal move from a known position. A backward move, a
            // first call or the disabled state just records pos.
            if (!disabled && lastPosition != -1 && lastPosition <= pos) {
                // Returning here skips the position update, so lastPosition stays unchanged while
                // no events are scheduled.
                if(entries.isEmpty()) {
                    return;
                }

                // Both window bounds are inclusive: with lastPosition 1000 and pos 2000, events
                // starting at 1000, 1500 and 2000 all fire.
                Iterator iterator = CollectionsKt.toList(ScheduleUtils.filterRange(entries, lastPosition, pos)).iterator();

                while(iterator.hasNext()) {
                    ScheduledEvent<T> scheduledEvent = (ScheduledEvent<T>) iterator.next();
                    Function2<Long, T, Unit> action = this.getCallback();
                    if (action != null) {
                        action.invoke(scheduledEvent.getStartTime(), scheduledEvent.getEvent());
                    }
                }

                this.lastPosition = pos;

            } else {
                this.lastPosition = pos;
            }
        }
    }

    @Override
    public void clear()
    {
        synchronized(this)
        {
            // Removes only the events; the position and the disabled state are kept.
            entries.clear();
        }
    }

    @Override
    public void reset()
    {
        synchronized(this)
        {
            // Scheduled events stay in place; only the remembered position is cleared.
            lastPosition = -1;
        }
    }

    public Function2<Long, T, Unit> getCallback() {
        return (Function2<Long, T, Unit>) callback;
    }
}
