/*
 * Keeps reducers in a LinkedHashMap keyed by their Kotlin class and source id, guarded by a fair
 * read-write lock. Lookups take the read lock. putState and removeState take the write lock after
 * releasing any read holds of the calling thread, since a read lock cannot be raised to a write
 * lock, and restore them before unlocking. dispatch picks a reducer by action type through
 * StateStoreUtils and then dispatches the action's children in order.
 */
package com.bitmovin.player.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import com.bitmovin.player.statefailure.StateAlreadyRegisteredException;
import com.bitmovin.player.statefailure.StateNotRegisteredException;

public final class InMemoryStateStore implements StateStore {

    /**
     * The fair mode hands the lock out roughly in arrival order, so waiting writers are not
     * starved by a stream of readers.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    private final Map<StoreRegistration, Reducer<?>> states = new LinkedHashMap<>();

    @Inject
    public InMemoryStateStore() {
    }

    @Override
    public void putState(Reducer<?> state) {
        ReadLock readLock = this.lock.readLock();
        int i = 0;
        // Read locks held by this thread are released before taking the write lock and restored afterwards
        int readHoldCount = this.lock.getWriteHoldCount() == 0 ? this.lock.getReadHoldCount() : 0;
        // If the thread already holds the write lock, nothing is released, because the count was
        // set to 0 above.
        for (int i2 = 0; i2 < readHoldCount; i2++) {
            readLock.unlock();
        }
        WriteLock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            StoreRegistration registration = new StoreRegistration(Reflection.getOrCreateKotlinClass(state.getClass()), state.getSourceId());
            // A second reducer of the same class and source id is rejected with an exception and
            // the map keeps the first one; the finally block still restores the locks.
            if (!this.states.containsKey(registration)) {
                this.states.put(registration, state);
            } else {
                throw new StateAlreadyRegisteredException(state, state.getSourceId());
            }
        } finally {
            // The read holds are taken back while the write lock is still held, which the lock
            // allows, so the caller leaves with the same read holds it came in with.
            while (i < readHoldCount) {
                readLock.lock();
                i++;
            }
            writeLock.unlock();
        }
    }

    @Override
    public <T extends Reducer<?>> T requireState(KClass<T> stateClass, String storeId) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // A null result means nothing is registered under that class and id, which is turned
            // into an exception here.
            T state = StateStoreUtils.findState(this.states, stateClass, storeId);
            if (state == null) {
                throw new StateNotRegisteredException(stateClass, storeId);
            }
            return state;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void removeState(KClass<? extends Reducer<?>> stateClass, String storeId) {
        ReadLock readLock = this.lock.readLock();
        int i = 0;
        int readHoldCount = this.lock.getWriteHoldCount() == 0 ? this.lock.getReadHoldCount() : 0;
        for (int i2 = 0; i2 < readHoldCount; i2++) {
            readLock.unlock();
        }
        WriteLock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // getState takes the read lock while this thread holds the write lock, which the lock
            // permits.
            if (getState(stateClass, storeId) != null) {
                this.states.remove(new StoreRegistration(stateClass, storeId));
            }
        } finally {
            while (i < readHoldCount) {
                readLock.lock();
                i++;
            }
            writeLock.unlock();
        }
    }

    @Override
    public <T extends Reducer<?>> T getState(KClass<T> stateClass, String storeId) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            return StateStoreUtils.findState(this.states, stateClass, storeId);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void dispatch(StateAction action) {
        // No lock is taken here; each lookup inside StateStoreUtils goes through getState and
        // takes the read lock itself.
        if (action instanceof SettingsAction) {
            StateStoreUtils.dispatchAction((StateStore) this, (SettingsAction) action);
        } else if (action instanceof PlayerAction) {
            StateStoreUtils.dispatchAction((StateStore) this, (PlayerAction) action);
        } else if (action instanceof SourceAction) {
            StateStoreUtils.dispatchAction((StateStore) this, (SourceAction) action);
        } else {
            // An action of any other type throws, and its children are not dispatched.
            throw new NoWhenBranchMatchedException();
        }
        Iterable<StateAction> children = action.getChildren();
        // Children are handled after their parent, depth first, in list order.
        for (StateAction child : children) {
            dispatch(child);
        }
    }
}
