/*
 * Dagger factory for MainEventEmitter; each get or createInstance call pulls a handler from the
 * provider and returns a new emitter.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import javax.inject.Provider;

public final class MainEventEmitterFactory implements dagger.internal.Factory {

    private final Provider<Handler> handlerProvider;

    public MainEventEmitterFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    public MainEventEmitter createInstance() {
        return newEventEmitter(handlerProvider.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public static MainEventEmitterFactory create(Provider<Handler> handlerProvider) {
        return new MainEventEmitterFactory(handlerProvider);
    }

    /**
     * Static builder usable without a factory instance; it passes the handler straight to the
     * constructor.
     */
    public static MainEventEmitter newEventEmitter(Handler handler) {
        return new MainEventEmitter(handler);
    }
}
