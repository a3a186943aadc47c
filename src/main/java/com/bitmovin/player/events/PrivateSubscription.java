/*
 * Immutable pair of an action for timestamped events and a removeAfterExecution flag, compared by
 * value.
 */
package com.bitmovin.player.events;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class PrivateSubscription<E extends TimestampedEvent> {

    /**
     * Compared with equals when subscriptions are searched by action, so its equality decides
     * which entries match.
     */
    private final Function1<E, Unit> action;
    private final boolean removeAfterExecution;

    public PrivateSubscription(Function1<? super E, Unit> action, boolean removeAfterExecution) {
        Intrinsics.checkNotNullParameter(action, "action");
        // The cast only narrows the static type: an action that accepts a supertype of E also
        // accepts any E.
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
    public PrivateSubscription(Function1 action, boolean removeAfterExecution, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 2 turns a passed true into false, while mask 0 keeps the passed value.
        this(action, (mask & 2) != 0 ? false : removeAfterExecution);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateSubscription)) {
            return false;
        }
        PrivateSubscription privateSubscription = (PrivateSubscription) obj;
        // Two subscriptions with equal actions but different flags are unequal.
        return Intrinsics.areEqual(action, privateSubscription.action) && removeAfterExecution == privateSubscription.removeAfterExecution;
    }

    @Override
    public final int hashCode() {
        int i = removeAfterExecution ? 1 : 0;
        // Example: an action hashing to 10 with the flag set gives 10 * 31 + 1 = 311.
        return (action.hashCode() * 31) + i;
    }

    public String toString() {
        return "PrivateSubscription(action=" + action + ", removeAfterExecution=" + removeAfterExecution + ')';
    }

}
