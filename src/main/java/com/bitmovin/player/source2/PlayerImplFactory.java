/*
 * Dagger factory whose get() goes through createPlayerImpl. createPlayerImpl asks the provider for
 * a ScopeProvider and passes it to newInstance, which constructs the client. newInstance can also
 * be called directly with a ScopeProvider, without the provider.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.config.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new DefaultHttpClient from a freshly provided ScopeProvider.
 */
public final class PlayerImplFactory implements Factory {
    /**
     * Queried on every get(), so whether calls share a ScopeProvider depends on how this provider
     * is bound.
     */
    private final Provider<ScopeProvider> provider;

    public DefaultHttpClient createPlayerImpl() {
        return newInstance(this.provider.get());
    }

    public static PlayerImplFactory create(Provider<ScopeProvider> provider) {
        return new PlayerImplFactory(provider);
    }

    public static DefaultHttpClient newInstance(ScopeProvider scopeProvider) {
        return new DefaultHttpClient(scopeProvider);
    }

    public PlayerImplFactory(Provider<ScopeProvider> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return createPlayerImpl();
    }
}
