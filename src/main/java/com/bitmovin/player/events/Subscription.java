/*
 * Immutable record of an action for a public event plus its removeAfterExecution flag, with value
 * equality over both fields.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class Subscription<E extends Event> {

    private final Function1<E, Unit> action;
    private final boolean removeAfterExecution;

    public Subscription(Function1<? super E, Unit> action, boolean removeAfterExecution) {
        Intrinsics.checkNotNullParameter(action, "action");
        // The unchecked cast changes only the static type; an action that takes a supertype of E
        // accepts E too.
        this.action = (Function1<E, Unit>) (Function1) action;
        this.removeAfterExecution = removeAfterExecution;
    }

    public final Function1<E, Unit> getAction() {
        return action;
    }

    public final boolean getRemoveAfterExecution() {
        return removeAfterExecution;
    }

    // default-arguments constructor: bit 2 of the mask selects the default for removeAfterExecution
    public Subscription(Function1 action, boolean removeAfterExecution, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 2 with true passed yields false; any mask without that bit keeps true.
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
        // Actions compare by equals, so two function references bound to the same listener and
        // method can match.
        return Intrinsics.areEqual(action, subscription.action) && removeAfterExecution == subscription.removeAfterExecution;
    }

    @Override
    public final int hashCode() {
        int i = removeAfterExecution ? 1 : 0;
        // Example: an action hash of 4 with the flag false gives 4 * 31 + 0 = 124.
        return (action.hashCode() * 31) + i;
    }

    public String toString() {
        return "Subscription(action=" + action + ", removeAfterExecution=" + removeAfterExecution + ')';
    }

}
