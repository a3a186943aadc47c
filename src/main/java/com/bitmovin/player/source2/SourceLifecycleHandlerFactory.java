/*
 * Dagger factory for SourceLifecycleHandler. It holds four providers, and on each get() or
 * createInstance() it resolves the source id, event sink, source store and source collection, then
 * passes them to the handler's constructor. The static newInstance skips the providers for callers
 * that already hold the values.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SourceLifecycleHandlerFactory implements Factory {
    private final Provider<String> sourceId;

    private final Provider<PlayerEventSink> eventEmitter;

    private final Provider<SourceStore> store;

    private final Provider<SourceCollection> sourceProvider;

    public SourceLifecycleHandlerFactory(Provider<String> sourceId,
            Provider<PlayerEventSink> eventEmitter,
            Provider<SourceStore> store,
            Provider<SourceCollection> sourceProvider) {
        this.sourceId = sourceId;
        this.eventEmitter = eventEmitter;
        this.store = store;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Calls each provider once per call, so whether two handlers share a store or sink is decided
     * by the bindings behind the providers.
     */
    public SourceLifecycleHandler createInstance() {
        return newInstance(sourceId.get(), eventEmitter.get(), store.get(), sourceProvider.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Only wraps the providers; nothing is resolved until get() is called.
     */
    public static SourceLifecycleHandlerFactory create(Provider<String> sourceId,
            Provider<PlayerEventSink> eventEmitter, Provider<SourceStore> store, Provider<SourceCollection> sourceProvider) {
        return new SourceLifecycleHandlerFactory(sourceId, eventEmitter, store, sourceProvider);
    }

    public static SourceLifecycleHandler newInstance(String sourceId,
            PlayerEventSink eventEmitter, SourceStore store,
            SourceCollection sourceProvider) {
        // The handler's constructor rejects a null value for any of the four arguments.
        return new SourceLifecycleHandler(sourceId, eventEmitter, store, sourceProvider);
    }
}
