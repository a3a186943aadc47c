/*
 * Lookup helpers over the subscription maps keyed by event class: public events map to a
 * SubscriptionHolder, and timestamped private events map to a list of PrivateSubscription. Keys
 * come from an event's exact runtime class, so a map lookup finds only subscriptions registered
 * for that precise class, not for its supertypes. The public methods take raw Map and List types
 * and forward unchanged to typed private versions. The entry filters compare actions with equals,
 * which lets a caller find every class an action is subscribed under.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Pair;
import kotlin.Unit;

public final class EventRegistryKt {

    /**
     * Returns the KClass of the object's runtime class, never of its declared type.
     */
    private static final <E extends TimestampedEvent> kotlin.reflect.KClass<E> messageClassOf(E message) {
        return Reflection.getOrCreateKotlinClass(message.getClass());
    }

    public static final List getMessageSubscriptionsOf(Map map, kotlin.reflect.KClass type) {
        return getMessageSubscriptions(map, type);
    }

    public static final kotlin.reflect.KClass getMessageClass(TimestampedEvent message) {
        return messageClassOf(message);
    }

    public static final List filterMessageEntries(Map map, Function1 predicate) {
        return collectMessageEntries(map, predicate);
    }

    private static final <E> kotlin.reflect.KClass<E> eventClassOf(E event) {
        return Reflection.getOrCreateKotlinClass(event.getClass());
    }

    public static final SubscriptionHolder getHolder(Map map, kotlin.reflect.KClass type) {
        return findEventHolder(map, type);
    }

    public static final kotlin.reflect.KClass getEventClass(Object event) {
        return eventClassOf(event);
    }

    public static final List filterEventEntries(Map map, Function1 predicate) {
        return collectEventEntries(map, predicate);
    }

    public static final List getSubscriptions(Map map, Event event, List predicates) {
        return collectSubscriptions(map, event, predicates);
    }

    private static final <E extends Event> SubscriptionHolder<E> findEventHolder(Map<kotlin.reflect.KClass<? extends Event>, SubscriptionHolder<? extends Event>> lookup, kotlin.reflect.KClass<E> kClass) {
        Object result;
        // Returns null both when the class has no entry and when the stored value is not a holder.
        result = lookup.get(kClass);
        return (SubscriptionHolder<E>) (result instanceof SubscriptionHolder ? (SubscriptionHolder<E>) result : null);
    }

    private static final <E extends TimestampedEvent> List<PrivateSubscription<E>> getMessageSubscriptions(Map<kotlin.reflect.KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> lookup, kotlin.reflect.KClass<E> kClass) {
        Object result;
        result = lookup.get(kClass);
        // A missing key yields an empty list rather than null, so callers can iterate without a
        // check.
        return (List<PrivateSubscription<E>>) (result instanceof List ? (List<PrivateSubscription<E>>) result : null) == null ? CollectionsKt.emptyList() : (List<PrivateSubscription<E>>) (result instanceof List ? (List<PrivateSubscription<E>>) result : null);
    }

    private static final <E extends TimestampedEvent> List<Pair<kotlin.reflect.KClass<E>, List<PrivateSubscription<E>>>> collectMessageEntries(Map<kotlin.reflect.KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, Function1<? super E, Unit> action) {
        // keeps the entries holding at least one subscription bound to this action
        ArrayList matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            Iterable subscriptions = (Iterable) entry.getValue();
            boolean found = false;
            // Example: with action a subscribed under classes A and B and action b only under A,
            // passing a keeps the entries for A and B, and passing b keeps only A.
            for (Object subscription : subscriptions) {
                if (Intrinsics.areEqual(((PrivateSubscription) subscription).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        // The second pass turns each kept entry into a (class, subscription list) pair in the
        // map's iteration order; the pair holds the map's own list rather than a copy.
        ArrayList entries = new ArrayList<>();
        for (Map.Entry entry : (ArrayList<Map.Entry>) matching) {
            entries.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    private static final <E extends Event> List<Subscription<E>> collectSubscriptions(Map<kotlin.reflect.KClass<? extends Event>, SubscriptionHolder<? extends Event>> map, E event, List<? extends Function1<? super kotlin.reflect.KClass<? extends Event>, Boolean>> list) {
        List eventSubs;
        SubscriptionHolder holder = findEventHolder(map, eventClassOf(event));
        // With no holder for the event's class, the result ends up as an empty list.
        if (holder == null) {
            eventSubs = null;
        } else {
            // internal subscriptions are included only if every predicate accepts the event class
            boolean all = true;
            // An empty predicate list passes this check, so internal subscriptions are then
            // included.
            for (Object predicate : list) {
                if (!((Boolean) ((Function1) predicate).invoke(eventClassOf(event)))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                // Internal subscriptions come first in the combined list, ahead of the external
                // ones.
                eventSubs = CollectionsKt.plus(holder.getInternalSubscriptions(), holder.getExternalSubscriptions());
            } else {
                // Only the external subscriptions, copied away from the holder's list. Example: a
                // predicate that rejects class X makes an X event reach external subscribers only.
                eventSubs = copyList(holder.getExternalSubscriptions());
            }
        }
        return eventSubs == null ? CollectionsKt.emptyList() : eventSubs;
    }

    private static final <T> List<T> copyList(List<? extends T> map) {
        // Kotlin's toList builds a new list, so later changes to the source list do not show in
        // the result.
        return CollectionsKt.toList((Iterable) map);
    }

    private static final <E extends Event> List<Pair<kotlin.reflect.KClass<E>, SubscriptionHolder<E>>> collectEventEntries(Map<kotlin.reflect.KClass<? extends Event>, SubscriptionHolder<? extends Event>> map, Function1<? super E, Unit> action) {
        // keeps the entries holding an internal or external subscription bound to this action
        ArrayList matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            SubscriptionHolder holder = (SubscriptionHolder) entry.getValue();
            boolean found = false;
            // Internal subscriptions are searched first; the external list is scanned only when
            // none matched.
            for (Object subscription : holder.getInternalSubscriptions()) {
                if (Intrinsics.areEqual(((Subscription) subscription).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (Object subscription : holder.getExternalSubscriptions()) {
                    if (Intrinsics.areEqual(((Subscription) subscription).getAction(), action)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        // Builds (class, holder) pairs for the kept entries in map iteration order; each pair
        // refers to the map's holder itself.
        ArrayList entries = new ArrayList<>();
        for (Map.Entry entry : (ArrayList<Map.Entry>) matching) {
            entries.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return entries;
    }
}
