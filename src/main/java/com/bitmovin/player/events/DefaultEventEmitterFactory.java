/*
 * Dagger factory that builds a new DefaultEventEmitter on every get call, taking the handler from
 * its provider each time.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import javax.inject.Provider;

public final class DefaultEventEmitterFactory implements dagger.internal.Factory {

    private final Provider<Handler> handlerProvider;

    public DefaultEventEmitterFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    /**
     * Reads the provider anew on each call, so it returns a new emitter every time and caches no
     * instance here.
     */
    public DefaultEventEmitter createInstance() {
        return newDefaultEventEmitter(handlerProvider.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public static DefaultEventEmitterFactory create(Provider<Handler> handlerProvider) {
        return new DefaultEventEmitterFactory(handlerProvider);
    }

    public static DefaultEventEmitter newDefaultEventEmitter(Handler handler) {
        return new DefaultEventEmitter(handler);
    }
}
