package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.a.q;
import kotlin.f.a.b_2;
import kotlin.f.b.n;
import kotlin.f.b.z;
import kotlin.l_2;
import kotlin.t;

/**
 * Helpers over the two subscription registries: public maps keyed by event class to a
 * SubscriptionHolder, and private maps keyed by class to a list of PrivateSubscription.
 */
public final class EventRegistryKt {

    private static final <E extends TimestampedEvent> kotlin.k.c<E> messageClassOf(E message) {
        return z.b(message.getClass());
    }

    /**
     * Never returns null: a missing key yields an empty list.
     */
    public static final List getMessageSubscriptionsOf(Map map, kotlin.k.c type) {
        return getMessageSubscriptions(map, type);
    }

    public static final kotlin.k.c getMessageClass(TimestampedEvent message) {
        return messageClassOf(message);
    }

    /**
     * Returns the (class, subscriptions) pairs whose list contains the given action, in the map's
     * iteration order.
     */
    public static final List filterMessageEntries(Map map, b_2 predicate) {
        return collectMessageEntries(map, predicate);
    }

    private static final <E extends Event> kotlin.k.c<E> eventClassOf(E event) {
        return z.b(event.getClass());
    }

    public static final SubscriptionHolder getHolder(Map map, kotlin.k.c type) {
        return findEventHolder(map, type);
    }

    public static final kotlin.k.c getEventClass(Event event) {
        return eventClassOf(event);
    }

    public static final List filterEventEntries(Map map, b_2 predicate) {
        return collectEventEntries(map, predicate);
    }

    /**
     * Returns an empty list when no holder is registered for the event's runtime class.
     */
    public static final List getSubscriptions(Map map, Event event, List predicates) {
        return collectSubscriptions(map, event, predicates);
    }

    /**
     * Returns null both when the key is absent and when the stored value is not a
     * SubscriptionHolder.
     */
    private static final <E extends Event> SubscriptionHolder<E> findEventHolder(Map<kotlin.k.c<? extends Event>, SubscriptionHolder<? extends Event>> lookup, kotlin.k.c<E> kClass) {
        Object result;
        result = lookup.get(kClass);
        // The lookup uses the exact runtime class, so subscriptions made on a supertype are not
        // found here.
        return (SubscriptionHolder<E>) (result instanceof SubscriptionHolder ? (SubscriptionHolder<E>) result : null);
    }

    private static final <E extends TimestampedEvent> List<PrivateSubscription<E>> getMessageSubscriptions(Map<kotlin.k.c<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> lookup, kotlin.k.c<E> kClass) {
        Object result;
        result = lookup.get(kClass);
        // Returns an empty list both when the class is absent and when the stored value is not a
        // List.
        return (List<PrivateSubscription<E>>) (result instanceof List ? (List<PrivateSubscription<E>>) result : null) == null ? q.b() : (List<PrivateSubscription<E>>) (result instanceof List ? (List<PrivateSubscription<E>>) result : null);
    }

    private static final <E extends TimestampedEvent> List<l_2<kotlin.k.c<E>, List<PrivateSubscription<E>>>> collectMessageEntries(Map<kotlin.k.c<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> map, b_2<? super E, t> action) {
        // keeps the entries holding at least one subscription bound to this action
        ArrayList matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            Iterable subscriptions = (Iterable) entry.getValue();
            boolean found = false;
            for (Object subscription : subscriptions) {
                if (n.a(((PrivateSubscription) subscription).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        // Matching entries are copied into pairs, so callers can change the map while walking the
        // result.
        ArrayList entries = new ArrayList<>();
        for (Map.Entry entry : (ArrayList<Map.Entry>) matching) {
            entries.add(new l_2<>(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    private static final <E extends Event> List<Subscription<E>> collectSubscriptions(Map<kotlin.k.c<? extends Event>, SubscriptionHolder<? extends Event>> map, E event, List<? extends b_2<? super kotlin.k.c<? extends Event>, Boolean>> list) {
        List eventSubs;
        // The holder for the event's exact runtime class; listeners registered on a supertype are
        // not found.
        SubscriptionHolder holder = findEventHolder(map, eventClassOf(event));
        if (holder == null) {
            eventSubs = null;
        } else {
            // internal subscriptions are included only if every predicate accepts the event class
            boolean all = true;
            // With an empty predicate list, every predicate counts as accepting, so internal
            // subscriptions are included.
            for (Object predicate : list) {
                if (!((Boolean) ((b_2) predicate).invoke(eventClassOf(event)))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                // Internal subscriptions come before external ones, so they are notified first.
                eventSubs = q.c(holder.getInternalSubscriptions(), holder.getExternalSubscriptions());
            } else {
                // The external list is copied, so a subscriber removed during dispatch does not
                // disturb this iteration.
                eventSubs = copyList(holder.getExternalSubscriptions());
            }
        }
        return eventSubs == null ? q.b() : eventSubs;
    }

    private static final <T> List<T> copyList(List<? extends T> map) {
        return q.g((Iterable) map);
    }

    /**
     * An entry matches when either the internal list or the external list holds the action;
     * actions are compared with equals.
     */
    private static final <E extends Event> List<l_2<kotlin.k.c<E>, SubscriptionHolder<E>>> collectEventEntries(Map<kotlin.k.c<? extends Event>, SubscriptionHolder<? extends Event>> map, b_2<? super E, t> action) {
        // keeps the entries holding an internal or external subscription bound to this action
        ArrayList matching = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            SubscriptionHolder holder = (SubscriptionHolder) entry.getValue();
            boolean found = false;
            for (Object subscription : holder.getInternalSubscriptions()) {
                if (n.a(((Subscription) subscription).getAction(), action)) {
                    found = true;
                    break;
                }
            }
            // The external list is scanned only when the internal list gave no match.
            if (!found) {
                for (Object subscription : holder.getExternalSubscriptions()) {
                    if (n.a(((Subscription) subscription).getAction(), action)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                matching.add(entry);
            }
        }
        ArrayList entries = new ArrayList<>();
        for (Map.Entry entry : (ArrayList<Map.Entry>) matching) {
            entries.add(new l_2<>(entry.getKey(), entry.getValue()));
        }
        return entries;
    }
}
