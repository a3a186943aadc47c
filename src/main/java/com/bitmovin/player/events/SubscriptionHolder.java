/*
 * Keeps the subscriptions for one public event class in two lists, internal and external, with
 * value equality and hashing over both. The lists are stored as given, not copied, and cannot be
 * swapped out after construction.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class SubscriptionHolder<E extends Event> {

    private final List<Subscription<E>> internalSubscriptions;
    private final List<Subscription<E>> externalSubscriptions;

    public SubscriptionHolder() {
        // Mask 3 sets both bits, so the no-argument form starts with two empty Kotlin lists and
        // ignores the nulls passed here.
        this(null, null, 3, null);
    }

    public SubscriptionHolder(List<Subscription<E>> internal, List<Subscription<E>> external) {
        // Both lists must be non-null; Intrinsics throws if either is null.
        Intrinsics.checkNotNullParameter(internal, "internal");
        Intrinsics.checkNotNullParameter(external, "external");
        // The getters return these references directly, so a later change to a passed list shows
        // through the holder.
        this.internalSubscriptions = internal;
        this.externalSubscriptions = external;
    }

    public final List<Subscription<E>> getExternalSubscriptions() {
        return externalSubscriptions;
    }

    public final List<Subscription<E>> getInternalSubscriptions() {
        return internalSubscriptions;
    }

    // default-arguments constructor: bits 1 and 2 of the mask replace internal and external with empty lists
    public SubscriptionHolder(List internal, List external, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : internal, (mask & 2) != 0 ? CollectionsKt.emptyList() : external);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionHolder)) {
            return false;
        }
        SubscriptionHolder holder = (SubscriptionHolder) other;
        if (!Intrinsics.areEqual(internalSubscriptions, holder.internalSubscriptions)) {
            return false;
        }
        return Intrinsics.areEqual(externalSubscriptions, holder.externalSubscriptions);
    }

    @Override
    public int hashCode() {
        // Example: an internal list hash of 2 and an external hash of 5 give 2 * 31 + 5 = 67.
        return (internalSubscriptions.hashCode() * 31) + externalSubscriptions.hashCode();
    }

    @Override
    public String toString() {
        return "SubscriptionHolder(internal=" + internalSubscriptions + ", external=" + externalSubscriptions + ')';
    }

}
