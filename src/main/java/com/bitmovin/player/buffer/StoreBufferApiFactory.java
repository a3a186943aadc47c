/*
 * Dagger factory for StoreBufferApi; get goes through createInstance, which resolves the EventBus
 * provider and builds a new StoreBufferApi on each call.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.state.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreBufferApiFactory implements Factory<StoreBufferApi> {
    private final Provider<EventBus> storeProvider;

    public StoreBufferApiFactory(Provider<EventBus> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public StoreBufferApi get() {
        return createInstance();
    }

    public StoreBufferApi createInstance() {
        return newInstance(this.storeProvider.get());
    }

    public static StoreBufferApiFactory create(Provider<EventBus> storeProvider) {
        return new StoreBufferApiFactory(storeProvider);
    }

    /**
     * Static path for generated code that already holds an EventBus.
     */
    public static StoreBufferApi newInstance(EventBus store) {
        return new StoreBufferApi(store);
    }
}
