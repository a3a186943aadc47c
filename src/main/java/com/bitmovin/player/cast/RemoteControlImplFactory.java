/*
 * Dagger factory that builds a new RemoteControlImpl on each get, pulling the handler and the
 * event emitter from their providers every time. The static provideInstance builds one from ready
 * values, and newInstance only wraps the providers.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteControlImplFactory implements Factory {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * The handler comes first and the emitter second, matching the RemoteControlImpl constructor.
     */
    public RemoteControlImplFactory(Provider<Handler> handlerProvider, Provider<PlayerEventEmitter> eventEmitterProvider) {
        this.handlerProvider = handlerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    public RemoteControlImpl createInstance() {
        return provideInstance(this.handlerProvider.get(), this.eventEmitterProvider.get());
    }

    @Override // javax.inject.Provider
    public Object get() {
        return createInstance();
    }

    public static RemoteControlImplFactory newInstance(Provider<Handler> provider, Provider<PlayerEventEmitter> provider2) {
        return new RemoteControlImplFactory(provider, provider2);
    }

    public static RemoteControlImpl provideInstance(Handler handler, PlayerEventEmitter playerEventEmitter) {
        return new RemoteControlImpl(handler, playerEventEmitter);
    }
}
