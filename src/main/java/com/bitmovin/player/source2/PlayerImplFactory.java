package com.bitmovin.player.source2;

import com.bitmovin.player.config.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new ScopedPlayer from a freshly provided ScopeProvider.
 */
public final class PlayerImplFactory implements Factory {
    private final Provider<ScopeProvider> provider;

    public ScopedPlayer createPlayerImpl() {
        return newInstance(this.provider.get());
    }

    public static PlayerImplFactory create(Provider<ScopeProvider> provider) {
        return new PlayerImplFactory(provider);
    }

    public static ScopedPlayer newInstance(ScopeProvider scopeProvider) {
        return new ScopedPlayer(scopeProvider);
    }

    public PlayerImplFactory(Provider<ScopeProvider> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return createPlayerImpl();
    }
}
