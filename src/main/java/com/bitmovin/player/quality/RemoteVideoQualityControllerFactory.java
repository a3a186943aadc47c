/*
 * Dagger factory producing RemoteVideoQualityController instances. Each get or createInstance call
 * takes one value from each of three providers and constructs a new controller, which subscribes
 * its cast listeners during construction.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

public final class RemoteVideoQualityControllerFactory implements dagger.internal.Factory {

    private final Provider<CastMessagingService> playbackSessionProvider;

    private final Provider<PlayerEventDispatcher> trackStoreProvider;

    private final Provider<SourceCollection> castEventBusProvider;

    /**
     * Arguments are stored in the order messaging service, event dispatcher, source collection.
     * This matches the controller constructor's parameter order despite the differing field names.
     */
    public RemoteVideoQualityControllerFactory(Provider<CastMessagingService> provider1, Provider<PlayerEventDispatcher> provider2, Provider<SourceCollection> provider3) {
        this.playbackSessionProvider = provider1;
        this.trackStoreProvider = provider2;
        this.castEventBusProvider = provider3;
    }

    public RemoteVideoQualityController createInstance() {
        // Each provider is asked once per controller, so whether dependencies are shared depends
        // on the providers' own scoping.
        return newInstance(playbackSessionProvider.get(),trackStoreProvider.get(),castEventBusProvider.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Only wraps the providers; nothing is resolved until get or createInstance is called.
     */
    public static RemoteVideoQualityControllerFactory create(Provider<CastMessagingService> playbackSessionProvider, Provider<PlayerEventDispatcher> trackStoreProvider, Provider<SourceCollection> castEventBusProvider) {
        return new RemoteVideoQualityControllerFactory(playbackSessionProvider, trackStoreProvider, castEventBusProvider);

    }
    public static RemoteVideoQualityController newInstance(CastMessagingService playbackSession, PlayerEventDispatcher trackStore, SourceCollection castEventBus) {
        return new RemoteVideoQualityController(playbackSession, trackStore, castEventBus);
    }
}
