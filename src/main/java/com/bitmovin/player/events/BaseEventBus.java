/*
 * Implements an event bus with two separate registries: public events of type T, keyed by event
 * class into holders of internal and external subscription lists, and private timestamped events
 * of type I, keyed by class into plain listener lists. Registration methods build copies of the
 * current lists with the change applied and put them back under the write side of that registry's
 * lock. Dispatch takes a snapshot under the read lock and runs the actions with no lock held. Each
 * action gets a fresh timestamp on the event, and a thrown error is caught so later subscribers
 * still run, then re-raised on the main handler's thread. Once-only entries remove themselves
 * after a successful run.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Result;
import kotlin.reflect.KClass;

public abstract class BaseEventBus<T extends Event, I extends TimestampedEvent> implements PlayerEventEmitter<T, I> {


    /**
     * Handler whose thread receives and rethrows errors thrown by subscriber actions, so a failing
     * action does not interrupt a dispatch loop.
     */
    private final Handler mainHandler;

    /**
     * Guards both subscriptions and predicates; every write to them uses the
     * release-reads-then-write pattern, so a thread that already holds read locks does not
     * deadlock.
     */
    private final ReentrantReadWriteLock subscriptionLock;

    /**
     * Separate lock for listenersByClass, so private and public registrations do not contend with
     * each other.
     */
    private final ReentrantReadWriteLock listenerLock;

    /**
     * Maps a public event class to a holder of two lists, internal (filled by on/next) and
     * external (filled by subscribe/subscribeOnce); holders are replaced, never edited in place.
     */
    private final Map<KClass<? extends Event>, SubscriptionHolder<? extends Event>> subscriptions;

    /**
     * Private-event listeners per class; each list is replaced by a new one on every change.
     */
    private final Map<KClass<? extends TimestampedEvent>, List<PrivateSubscription<? extends TimestampedEvent>>> listenersByClass;

    /**
     * Predicates over event classes, added by removeWhere and dropped by clearWhere; all of them
     * are handed to the subscription lookup on every dispatch.
     */
    private final List<Function1<KClass<? extends Event>, Boolean>> predicates;


    public BaseEventBus(Handler mainHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        this.mainHandler = mainHandler;
        // Both locks are created fair (true), so waiting threads get the lock roughly in arrival
        // order.
        this.subscriptionLock = new ReentrantReadWriteLock(true);
        this.listenerLock = new ReentrantReadWriteLock(true);
        this.subscriptions = (Map) (new HashMap());
        this.listenersByClass = (Map) (new HashMap());
        this.predicates = (List) (new ArrayList());
    }

    /**
     * Persistent subscription placed in the holder's external list (propagate = true); it stays
     * until removed with off.
     */
    @Override
    public <E extends T> void subscribe(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        addSubscription(eventClass, new Subscription(action, false, 2, null), true);
    }

    /**
     * Like subscribe, but the subscription is flagged removeAfterExecution, so dispatch drops it
     * after its first successful run.
     */
    @Override
    public <E extends T> void subscribeOnce(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        addSubscription(eventClass, new Subscription(action, true), true);
    }

    /**
     * Adds a persistent listener for a private event class; these are reached only through
     * emitPrivate and dispatchBusEvent, not through dispatch.
     */
    @Override
    public <E extends I> void subscribeWith(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        addListener(eventClass, new PrivateSubscription(action, false, 2, null));
    }

    /**
     * This and the other Java-listener overloads forward to the interface's DefaultImpls helpers,
     * passing this bus.
     */
    @Override
    public <E extends I> void subscribeTo(Class<E> eventClass, TypedEventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.subscribePrivateClass(this, eventClass, listener);
    }

    /**
     * Appends the predicate under the write lock; a predicate passed twice is stored twice.
     */
    @Override
    public void removeWhere(Function1<? super KClass<? extends Event>, Boolean> predicate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(predicate, "predicate");
        ReentrantReadWriteLock lock = this.subscriptionLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // Read holds need releasing only when this thread holds no write lock, because the write
        // lock is reentrant for its holder. Example: two nested read holds give readHoldCount 2,
        // so two unlocks now and two relocks before the write lock is dropped.
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        // Release the read locks held by this thread so the write lock can be acquired.
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            predicates.add((Function1) predicate);
        } finally {
            // Re-taking the reads while still holding the write lock is a permitted downgrade, so
            // the caller's read holds come back with no gap in which another writer could run.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Removes the first stored occurrence of the predicate, matched by equals; an unknown
     * predicate leaves the list unchanged.
     */
    @Override
    public void clearWhere(Function1<? super KClass<? extends Event>, Boolean> predicate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(predicate, "predicate");
        ReentrantReadWriteLock lock = this.subscriptionLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            predicates.remove(predicate);
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * One-shot subscription stored in the internal list (propagate = false).
     */
    @Override
    public <E extends T> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        addSubscription(eventClass, new Subscription(action, true), false);
    }

    /**
     * Persistent counterpart of next, also stored in the internal list.
     */
    @Override
    public <E extends T> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        addSubscription(eventClass, new Subscription(action, false, 2, null), false);
    }

    @Override
    public <E extends T> void next(Class<E> eventClass, EventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.subscribeOnce(this, eventClass, listener);
    }

    @Override
    public <E extends T> void on(Class<E> eventClass, EventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.subscribeClass(this, eventClass, listener);
    }

    /**
     * The wrapper only carries the action: removal compares actions with equals, so every entry
     * for this class with that action goes, from both lists, whatever its once flag.
     */
    @Override
    public <E extends T> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        removeSubscription(eventClass, new Subscription(action, false, 2, null));
    }

    @Override
    public <E extends T> void off(Class<E> eventClass, EventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.unsubscribeClass(this, eventClass, listener);
    }

    /**
     * Removes the action from every event class at once, via removeSubscriptionsFor.
     */
    @Override
    public <E extends T> void off(Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        removeSubscriptionsFor(new Subscription(action, false, 2, null));
    }

    @Override
    public <E extends T> void off(EventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.unsubscribeListener(this, listener);
    }

    /**
     * Removes the action from all private event classes via removeListener.
     */
    @Override
    public <E extends I> void unsubscribe(Function1<? super E, Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        removeListener(new PrivateSubscription(action, false, 2, null));
    }

    @Override
    public <E extends I> void unsubscribe(TypedEventListener<E> listener) {
        PlayerEventEmitter.DefaultImpls.subscribePrivate(this, listener);
    }

    /**
     * Private events skip dispatch and go straight to the listener registry.
     */
    @Override
    public <E extends I> void emitPrivate(E event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        this.dispatchBusEvent(event);
    }

    /**
     * Looks up matching subscriptions under the read lock, then releases it before running any
     * action, so an action can subscribe or unsubscribe (which needs the write lock) without
     * deadlocking. Changes made by actions do not alter the list being iterated, since
     * registrations replace lists instead of editing them.
     */
    protected final <E extends T> void dispatch(E event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        ReentrantReadWriteLock.ReadLock readLock = this.subscriptionLock.readLock();
        readLock.lock();
        List subscriptions = null;

        try {
            subscriptions = EventRegistryKt.getSubscriptions(this.subscriptions, event, predicates);
        } finally {
            readLock.unlock();
        }

        // An empty lookup result becomes null so the loop is skipped.
        List subscriptionsOrNull = !((Collection) subscriptions).isEmpty() ? subscriptions : null;
        if (subscriptionsOrNull != null) {
            Iterator iterator = ((Iterable) subscriptionsOrNull).iterator();

            while (iterator.hasNext()) {
                Subscription subscription = (Subscription) iterator.next();
                // The timestamp is reset before every action, so with three subscribers the event
                // is stamped three times and each sees the time just before its own call.
                event.setTimestamp(System.currentTimeMillis());

                Object result;
                try {
                    subscription.getAction().invoke(event);
                    // Removal runs only after invoke returns normally, so a once-only action that
                    // throws stays subscribed.
                    if (subscription.getRemoveAfterExecution()) {
                        this.removeSubscription(EventRegistryKt.getEventClass(event), subscription);
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error == null) {
                    continue;
                }

                // Rethrown on the handler's thread instead of the dispatching one, so the caller
                // of dispatch does not see the exception.
                this.mainHandler.post(() -> {
                    rethrowOriginalCause(error);
                });
            }
        }

    }

    /**
     * Inserts by copying: builds a new list with the subscription appended and puts a new holder,
     * reusing the untouched list. propagate = true appends to the external list, false to the
     * internal list; a missing holder counts as two empty lists. Adding the same action twice
     * yields two entries, so it runs twice per dispatch.
     */
    private final <E extends T> void addSubscription(KClass<E> eventClass, Subscription<E> subscription, boolean propagate) {
        ReentrantReadWriteLock lock = this.subscriptionLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            SubscriptionHolder holder = EventRegistryKt.getHolder(this.subscriptions, eventClass);
            Map subscriptionsByClass = this.subscriptions;
            if (propagate) {
                List internal = holder != null ? holder.getInternalSubscriptions() : null;
                if (internal == null) {
                    internal = CollectionsKt.emptyList();
                }

                List external = holder != null ? holder.getExternalSubscriptions() : null;
                subscriptionsByClass.put(eventClass, new SubscriptionHolder(internal, CollectionsKt.plus(external == null ? (Collection) CollectionsKt.emptyList() : (Collection) external, (Object) subscription)));
            } else {
                List internal = holder != null ? holder.getInternalSubscriptions() : null;
                List updatedInternal = CollectionsKt.plus(internal == null ? (Collection) CollectionsKt.emptyList() : (Collection) internal, (Object) subscription);
                List external = holder != null ? holder.getExternalSubscriptions() : null;
                if (external == null) {
                    external = CollectionsKt.emptyList();
                }

                subscriptionsByClass.put(eventClass, new SubscriptionHolder(updatedInternal, external));
            }

            Unit unit = Unit.INSTANCE;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Rebuilds both lists of the class without any entry whose action equals the given one; with
     * no holder for the class it returns early and leaves the map untouched, while the finally
     * block still restores the lock state.
     */
    private final <E extends T> void removeSubscription(KClass<E> eventClass, Subscription<E> subscription) {
        ReentrantReadWriteLock lock = this.subscriptionLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            SubscriptionHolder holder = EventRegistryKt.getHolder(this.subscriptions, eventClass);
            if (holder == null) {
                return;
            }

            Map subscriptionsByClass = this.subscriptions;
            ArrayList remainingInternal = new ArrayList();
            for (Object element : (Iterable) holder.getInternalSubscriptions()) {
                Subscription it = (Subscription) element;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                    remainingInternal.add(element);
                }
            }

            ArrayList remainingExternal = new ArrayList();
            for (Object element : (Iterable) holder.getExternalSubscriptions()) {
                Subscription it = (Subscription) element;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                    remainingExternal.add(element);
                }
            }

            subscriptionsByClass.put(eventClass, new SubscriptionHolder(remainingInternal, remainingExternal));
            Unit unit = Unit.INSTANCE;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Copies whatever list the lookup returns for the class, appends the new entry at the end and
     * stores the copy under the class.
     */
    private final <E extends I> void addListener(KClass<E> eventClass, PrivateSubscription<E> subscription) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            Map listeners = this.listenersByClass;
            listeners.put(eventClass, CollectionsKt.plus((Collection) EventRegistryKt.getMessageSubscriptionsOf(listeners, eventClass), (Object) subscription));
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Visits each (class, list) pair that filterMessageEntries returns for this action and stores
     * a filtered copy of that list, dropping every listener whose action equals the given one.
     */
    private final <E extends I> void removeListener(PrivateSubscription<E> subscription) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            Iterator iterator = ((List) EventRegistryKt.filterMessageEntries(this.listenersByClass, subscription.getAction())).iterator();

            while (iterator.hasNext()) {


                Pair entry = (Pair) iterator.next();
                KClass eventClass = (KClass) entry.component1();
                Iterable listeners = (List) entry.component2();

                Map listenersByClass = this.listenersByClass;
                Collection remaining = new ArrayList();


                for (Object element : listeners) {
                    PrivateSubscription it = (PrivateSubscription) element;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                        remaining.add(element);
                    }
                }

                listenersByClass.put(eventClass, remaining);
            }

            Unit unit = Unit.INSTANCE;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Mirrors dispatch for private events: snapshot under listenerLock's read lock, call each
     * listener with no lock held, stamp the time before each call, and post failures to the main
     * handler. Unlike dispatch it passes no predicates to the lookup.
     */
    protected final <E extends I> void dispatchBusEvent(E event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        ReentrantReadWriteLock.ReadLock readLock = this.listenerLock.readLock();
        readLock.lock();
        List listeners = null;

        try {
            listeners = EventRegistryKt.getMessageSubscriptionsOf(this.listenersByClass, EventRegistryKt.getEventClass(event));
        } finally {
            readLock.unlock();
        }

        List listenersOrNull = !((Collection) listeners).isEmpty() ? listeners : null;
        if (listenersOrNull != null) {
            Iterator iterator = ((Iterable) listenersOrNull).iterator();

            while (iterator.hasNext()) {
                PrivateSubscription subscription = (PrivateSubscription) iterator.next();
                event.setTimestamp(System.currentTimeMillis());

                Object result;
                try {
                    subscription.getAction().invoke(event);
                    if (subscription.getRemoveAfterExecution()) {
                        // Removed under the event's own class, via removeListenerFor.
                        this.removeListenerFor(EventRegistryKt.getEventClass(event), subscription);
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error == null) {
                    continue;
                }

                this.mainHandler.post(() -> {
                    rethrowCause(error);
                });
            }
        }

    }

    /**
     * Narrow form of removeListener that filters only the given class's list.
     */
    private final <E extends I> void removeListenerFor(KClass<E> eventClass, PrivateSubscription<E> subscription) {
        ReentrantReadWriteLock lock = this.listenerLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            Map listeners = this.listenersByClass;
            Iterable current = (Iterable) EventRegistryKt.getMessageSubscriptionsOf(listeners, eventClass);
            Collection remaining = new ArrayList();

            for (Object element : current) {
                PrivateSubscription it = (PrivateSubscription) element;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                    remaining.add(element);
                }
            }

            listeners.put(eventClass, remaining);
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Applies removeSubscription's filtering to every entry filterEventEntries returns for this
     * action, rewriting each of those holders with both lists filtered.
     */
    private final <E extends T> void removeSubscriptionsFor(Subscription<E> subscription) {
        ReentrantReadWriteLock lock = this.subscriptionLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();

        try {
            Iterator iterator = ((List) EventRegistryKt.filterEventEntries(this.subscriptions, subscription.getAction())).iterator();

            while (iterator.hasNext()) {




                Pair entry = (Pair) iterator.next();
                KClass eventClass = (KClass) entry.component1();
                SubscriptionHolder holder = (SubscriptionHolder) entry.component2();
                Map subscriptionsByClass = this.subscriptions;
                ArrayList remainingInternal = new ArrayList();


                for (Object element : (Iterable) holder.getInternalSubscriptions()) {
                    Subscription it = (Subscription) element;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                        remainingInternal.add(element);
                    }
                }

                ArrayList remainingExternal = new ArrayList();


                for (Object element : (Iterable) holder.getExternalSubscriptions()) {

                    Subscription it = (Subscription) element;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getAction(), subscription.getAction())) {
                        remainingExternal.add(element);
                    }
                }

                subscriptionsByClass.put(eventClass, new SubscriptionHolder(remainingInternal, remainingExternal));
            }

            Unit unit = Unit.INSTANCE;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Unwraps one level: if the throwable has a cause, that cause is thrown, else the throwable
     * itself. The catch receives that same throwable and passes it through sneakyThrow, so checked
     * exceptions escape the lambda unwrapped. Example: a RuntimeException caused by an IOException
     * leads to the IOException being thrown on the handler's thread.
     */
    private static final void rethrowCause(Throwable $it) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($it, "$it");
            Throwable throwable = $it.getCause();
            if (throwable != null) {
                $it = throwable;
            }

            throw $it;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Same one-level unwrap as rethrowCause, used for failures from public-event subscribers.
     */
    private static final void rethrowOriginalCause(Throwable $it) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($it, "$it");
            Throwable throwable = $it.getCause();
            if (throwable != null) {
                $it = throwable;
            }

            throw $it;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }
}
