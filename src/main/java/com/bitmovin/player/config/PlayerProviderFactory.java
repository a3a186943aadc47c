/*
 * Dagger factory for PlayerProvider. create returns one shared factory built lazily through a
 * holder class, and get returns a new stateless provider on every call.
 */
package com.bitmovin.player.config;

import dagger.internal.Factory;

public final class PlayerProviderFactory implements Factory<PlayerProvider> {

    private static final class SingletonHolder {
        private static final PlayerProviderFactory INSTANCE = new PlayerProviderFactory();
    }

    public static PlayerProviderFactory create()
    {
        return PlayerProviderFactory.SingletonHolder.INSTANCE;
    }

    public static PlayerProvider newInstance()
    {
        return new PlayerProvider();
    }

    public PlayerProvider createInstance()
    {
        return newInstance();
    }

    @Override
    public PlayerProvider get() {
        return createInstance();
    }
}
