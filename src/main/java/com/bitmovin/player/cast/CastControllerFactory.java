package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CastStateTracker. Field names are swapped relative to their types; the order
 * of arguments is what matters.
 */
public final class CastControllerFactory implements Factory {
    private final Provider<CastContext> castContextProvider;
    private final Provider<CastMediaClientHandler> dependencyProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<PlayerEventEmitter> handlerProvider;
    private final Provider<Handler> playerEventEmitterProvider;

    public CastControllerFactory(Provider<CastContext> castContextProvider, Provider<CastMediaClientHandler> dependencyProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlayerEventEmitter> handlerProvider, Provider<Handler> playerEventEmitterProvider) {
        this.castContextProvider = castContextProvider;
        this.dependencyProvider = dependencyProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.handlerProvider = handlerProvider;
        this.playerEventEmitterProvider = playerEventEmitterProvider;
    }

    public CastStateTracker createInstance() {
        return provideInstance(this.castContextProvider.get(), this.dependencyProvider.get(), this.eventEmitterProvider.get(), this.handlerProvider.get(), this.playerEventEmitterProvider.get());
    }

    @Override // javax.inject.Provider
    public Object get() {
        return createInstance();
    }

    public static CastControllerFactory newInstance(Provider<CastContext> provider, Provider<CastMediaClientHandler> provider2, Provider<PlayerEventEmitter> provider3, Provider<PlayerEventEmitter> provider4, Provider<Handler> provider5) {
        return new CastControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The two PlayerEventEmitter arguments are passed in provider order, third then fourth.
     */
    public static CastStateTracker provideInstance(CastContext castContext, CastMediaClientHandler castMediaClientHandler, PlayerEventEmitter playerEventEmitter, PlayerEventEmitter playerEventEmitter2, Handler handler) {
        return new CastStateTracker(castContext, castMediaClientHandler, playerEventEmitter, playerEventEmitter2, handler);
    }
}
