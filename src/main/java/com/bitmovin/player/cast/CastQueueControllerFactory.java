/*
 * Dagger factory that builds a CastQueueController from providers of the cast context, the event
 * dispatcher and the source collection. get and createInstance read each provider and construct a
 * new controller on every call, with nothing cached. The static create builds the factory, and
 * newInstance builds the controller from values the caller already holds.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastQueueControllerFactory implements Factory<CastQueueController> {
    private final Provider<CastContext> castContextProvider;

    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    private final Provider<SourceCollection> sourceProvider;

    public CastQueueControllerFactory(Provider<CastContext> castContextProvider,
                        Provider<PlayerEventDispatcher> eventEmitterProvider,
                        Provider<SourceCollection> sourceProvider) {
        this.castContextProvider = castContextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProvider = sourceProvider;
    }

    public CastQueueController createInstance() {
        // Each call yields a new controller, and its constructor subscribes to cast events, so
        // repeated calls add more subscriptions.
        return newInstance(this.castContextProvider.get(), this.eventEmitterProvider.get(), this.sourceProvider.get());
    }

    @Override
    public CastQueueController get() {
        return createInstance();
    }

    public static CastQueueControllerFactory create(
            Provider<CastContext> castContextProvider,
                        Provider<PlayerEventDispatcher> eventEmitterProvider,
                        Provider<SourceCollection> sourceProvider) {
        return new CastQueueControllerFactory(castContextProvider, eventEmitterProvider, sourceProvider);
    }

    public static CastQueueController newInstance(CastContext castContext, PlayerEventDispatcher eventEmitter,
                        SourceCollection source) {
        // Builds a controller without going through any provider.
        return new CastQueueController(castContext, eventEmitter, source);
    }
}
