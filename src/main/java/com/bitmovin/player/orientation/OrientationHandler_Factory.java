/*
 * A Dagger factory for OrientationHandler; each get builds a new handler.
 */
package com.bitmovin.player.orientation;

import com.bitmovin.player.events.PlayerEventDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for OrientationHandler.
 */
public final class OrientationHandler_Factory implements Factory<OrientationHandler> {
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    public OrientationHandler_Factory(Provider<PlayerEventDispatcher> eventEmitterProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public OrientationHandler get() {
        // The dispatcher provider is asked on every call, so nothing here keeps one handler for
        // reuse.
        return newInstance(eventEmitterProvider.get());
    }

    public static OrientationHandler_Factory create(Provider<PlayerEventDispatcher> eventEmitterProvider) {
        return new OrientationHandler_Factory(eventEmitterProvider);
    }

    public static OrientationHandler newInstance(PlayerEventDispatcher eventEmitter) {
        return new OrientationHandler(eventEmitter);
    }
}
