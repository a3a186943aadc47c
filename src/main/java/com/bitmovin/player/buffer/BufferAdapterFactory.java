/*
 * Dagger factory that builds a BufferController from a ScopeProvider, a PlayerStore and a
 * BufferLoadControl. get delegates to createInstance, which resolves all three providers at call
 * time and passes them to newInstance. The static create and newInstance let generated code build
 * either a factory or a controller without holding an instance.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.BufferLoadControl;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BufferAdapterFactory implements Factory<BufferController> {
    private final Provider<PlayerStore> bufferProvider;
    private final Provider<BufferLoadControl> loadControlProvider;
    private final Provider<ScopeProvider> playerProvider;

    public BufferAdapterFactory(Provider<ScopeProvider> playerProvider, Provider<PlayerStore> bufferProvider, Provider<BufferLoadControl> loadControlProvider) {
        this.playerProvider = playerProvider;
        this.bufferProvider = bufferProvider;
        this.loadControlProvider = loadControlProvider;
    }

    @Override
    public BufferController get() {
        return createInstance();
    }

    /**
     * Each call resolves every provider again and constructs a new BufferController, so nothing is
     * cached at this level.
     */
    public BufferController createInstance() {
        return newInstance(this.playerProvider.get(), this.bufferProvider.get(), this.loadControlProvider.get());
    }

    public static BufferAdapterFactory create(Provider<ScopeProvider> playerProvider, Provider<PlayerStore> bufferProvider, Provider<BufferLoadControl> loadControlProvider) {
        return new BufferAdapterFactory(playerProvider, bufferProvider, loadControlProvider);
    }

    /**
     * Argument order follows the BufferController constructor: scope provider, store, then load
     * control.
     */
    public static BufferController newInstance(ScopeProvider player, PlayerStore store, BufferLoadControl loadControl) {
        return new BufferController(player, store, loadControl);
    }
}
