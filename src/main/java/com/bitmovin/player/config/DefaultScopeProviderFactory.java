/*
 * Dagger factory for DefaultScopeProvider. The factory itself is one shared instance, while get
 * returns a new provider on every call, so nothing is cached.
 */
package com.bitmovin.player.config;

import dagger.internal.Factory;

public final class DefaultScopeProviderFactory implements Factory<DefaultScopeProvider> {

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, on the first call to create.
     */
    private static final class SingletonHolder {
        private static final DefaultScopeProviderFactory INSTANCE = new DefaultScopeProviderFactory();
    }

    public static DefaultScopeProviderFactory create()
    {
        return DefaultScopeProviderFactory.SingletonHolder.INSTANCE;
    }

    public static DefaultScopeProvider newInstance()
    {
        return new DefaultScopeProvider();
    }

    public DefaultScopeProvider createInstance()
    {
        return newInstance();
    }

    @Override
    public DefaultScopeProvider get() {
        return createInstance();
    }
}
