/*
 * Dagger factory for CastAudioController that holds one Provider per constructor dependency and
 * resolves them only when create or get is called.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

public final class CastAudioControllerFactory implements dagger.internal.Factory {
    /**
     * This provider supplies the CastMessagingService, the controller's first argument.
     */
    private final Provider<CastMessagingService> sourceProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceManagerProvider;
    private final Provider<LatencySynchronizer> clockProvider;

    public CastAudioControllerFactory(Provider<CastMessagingService> sourceProvider,
                                      Provider<PlayerEventDispatcher> eventEmitterProvider,
                                      Provider<SourceCollection> sourceManagerProvider,
                                      Provider<LatencySynchronizer> clockProvider) {
        this.sourceProvider = sourceProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceManagerProvider = sourceManagerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Calls each provider once, in constructor order, and builds a new controller. That
     * constructor immediately subscribes to cast messages and the CastStopped event, so every
     * created controller stays subscribed until its dispose is called.
     */
    public CastAudioController create() {
        return newInstance(sourceProvider.get(), eventEmitterProvider.get(), sourceManagerProvider.get(), clockProvider.get());
    }

    /**
     * Lets Dagger use this factory as a Provider; each get builds another controller.
     */
    @Override
    public Object get() {
        return create();
    }

    public static CastAudioControllerFactory createFactory(Provider<CastMessagingService> castMessengerProvider,
                                                           Provider<PlayerEventDispatcher> eventEmitterProvider,
                                                           Provider<SourceCollection> sourceManagerProvider,
                                                           Provider<LatencySynchronizer> clockProvider) {
        return new CastAudioControllerFactory(castMessengerProvider, eventEmitterProvider, sourceManagerProvider, clockProvider);
    }

    /**
     * Builds a controller from ready instances without going through any provider.
     */
    public static CastAudioController newInstance(CastMessagingService castMessenger, PlayerEventDispatcher eventEmitter, SourceCollection sourceManager, LatencySynchronizer clock) {
        return new CastAudioController(castMessenger, eventEmitter, sourceManager, clock);
    }
}
