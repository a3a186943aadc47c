package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import kotlin.f.a.b_2;
import kotlin.f.b.n;
import kotlin.t;

/**
 * A public-event listener; when removeAfterExecution is true it fires only once.
 */
final class Subscription<E extends Event> {

    private final b_2<E, t> action;
    private final boolean removeAfterExecution;

    public Subscription(b_2<? super E, t> action, boolean removeAfterExecution) {
        n.d(action, "action");
        this.action = (b_2<E, t>) (b_2) action;
        this.removeAfterExecution = removeAfterExecution;
    }

    public final b_2<E, t> getAction() {
        return action;
    }

    public final boolean getRemoveAfterExecution() {
        return removeAfterExecution;
    }

    // default-arguments constructor: bit 2 of the mask selects the default for removeAfterExecution
    public Subscription(b_2 action, boolean removeAfterExecution, int mask, kotlin.f.b.h marker) {
        // When the bit is set, the value passed in is ignored and false is used.
        this(action, (mask & 2) != 0 ? false : removeAfterExecution);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Subscription)) {
            return false;
        }
        Subscription subscription = (Subscription) obj;
        // Equal only when both the action and the removeAfterExecution flag match.
        return n.a(action, subscription.action) && removeAfterExecution == subscription.removeAfterExecution;
    }

    @Override
    public final int hashCode() {
        int i = removeAfterExecution ? 1 : 0;
        return (action.hashCode() * 31) + i;
    }

    public String toString() {
        return "Subscription(action=" + action + ", removeAfterExecution=" + removeAfterExecution + ')';
    }

}
