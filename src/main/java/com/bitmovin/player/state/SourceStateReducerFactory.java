/*
 * Dagger factory for SourceStateReducer: get asks the injected provider for a source id on each
 * call and builds a new reducer with it. create and newInstance let callers build the factory, or
 * a reducer, directly.
 */
package com.bitmovin.player.state;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SourceStateReducerFactory implements Factory<SourceStateReducer> {
    private final Provider<String> sourceProvider;

    public SourceStateReducerFactory(Provider<String> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public SourceStateReducer provide() {
        return newInstance(sourceProvider.get());
    }

    @Override
    public SourceStateReducer get() {
        return provide();
    }

    public static SourceStateReducerFactory create(Provider<String> sourceProvider) {
        return new SourceStateReducerFactory(sourceProvider);
    }

    public static SourceStateReducer newInstance(String sourceId) {
        return new SourceStateReducer(sourceId);
    }
}
