/*
 * Builds DefaultSubtitleController instances from three providers for the dependency injection
 * graph. get and createController fetch a value from each provider on every call and pass them to
 * newInstance, so each call yields a new controller with its own listener subscriptions. create is
 * the static way to build the factory itself, and newInstance can also be used directly with ready
 * dependencies.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object rather than the controller type.
 */
public final class DefaultSubtitleControllerFactory implements Factory {
    // Members
    private final Provider<CastMessagingService> playerProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceProviderProvider;

    // Constructors
    public DefaultSubtitleControllerFactory(
            Provider<CastMessagingService> playerProvider,
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            Provider<SourceCollection> sourceProviderProvider
    ) {
        this.playerProvider = playerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    // Public
    public DefaultSubtitleController createController() {
        // Each call queries all three providers again; no controller is cached.
        return newInstance(
                playerProvider.get(),
                eventEmitterProvider.get(),
                sourceProviderProvider.get()
        );
    }

    // Factory
    @Override
    public Object get() {
        // Delegates to createController, so every get returns a separate instance.
        return createController();
    }

    // Static
    public static DefaultSubtitleControllerFactory create(
            Provider<CastMessagingService> playerProvider,
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            Provider<SourceCollection> sourceProviderProvider
    ) {
        return new DefaultSubtitleControllerFactory(
                playerProvider,
                eventEmitterProvider,
                sourceProviderProvider
        );
    }

    public static DefaultSubtitleController newInstance(
            CastMessagingService player,
            PlayerEventDispatcher eventEmitter,
            SourceCollection sourceProvider
    ) {
        // Construction registers the controller's listeners right away, so each instance stays
        // subscribed until its dispose is called.
        return new DefaultSubtitleController(
                player,
                eventEmitter,
                sourceProvider
        );
    }
}
