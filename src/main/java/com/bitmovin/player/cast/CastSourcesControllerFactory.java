/*
 * Dagger factory for CastSourcesController. Each get or provideInstance call takes an event
 * dispatcher and a transition listener from the providers and builds a new controller through
 * newInstance. Every controller built this way subscribes to CastStopped on that dispatcher at
 * construction, so each one needs dispose to detach.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playlist.SourceTransitionListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastSourcesControllerFactory implements Factory {
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    private final Provider<SourceTransitionListener> playlistServiceProvider;

    public CastSourcesControllerFactory(Provider<PlayerEventDispatcher> eventEmitterProvider,
                                        Provider<SourceTransitionListener> playlistServiceProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.playlistServiceProvider = playlistServiceProvider;
    }

    public CastSourcesController provideInstance() {
        return newInstance(this.eventEmitterProvider.get(), this.playlistServiceProvider.get());
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public static CastSourcesControllerFactory create(Provider<PlayerEventDispatcher> eventEmitterProvider,
                                                      Provider<SourceTransitionListener> playlistServiceProvider) {
        return new CastSourcesControllerFactory(eventEmitterProvider, playlistServiceProvider);
    }

    /**
     * Usable without providers when the dependencies are already at hand; it only calls the
     * constructor.
     */
    public static CastSourcesController newInstance(PlayerEventDispatcher eventEmitter, SourceTransitionListener playlistTransitioningService) {
        return new CastSourcesController(eventEmitter, playlistTransitioningService);
    }
}
