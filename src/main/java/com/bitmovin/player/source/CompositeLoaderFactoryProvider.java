/*
 * Dagger factory that builds a CompositeLoaderFactory from the PlayerEnvironment its provider
 * yields. get and createInstance call the provider and construct a new factory on every call,
 * keeping no instance between calls. The static newFactory and newInstance helpers build either
 * object without going through get.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeLoaderFactoryProvider implements Factory {
    private final Provider<PlayerEnvironment> configServiceProvider;

    public CompositeLoaderFactoryProvider(Provider<PlayerEnvironment> configServiceProvider) {
        this.configServiceProvider = configServiceProvider;
    }

    public CompositeLoaderFactory createInstance() {
        return newInstance(this.configServiceProvider.get());
    }

    @Override
    public Object get() {
        return this.createInstance();
    }

    public static CompositeLoaderFactoryProvider newFactory(Provider<PlayerEnvironment> configServiceProvider) {
        return new CompositeLoaderFactoryProvider(configServiceProvider);
    }

    public static CompositeLoaderFactory newInstance(PlayerEnvironment configService) {
        return new CompositeLoaderFactory(configService);
    }
}
