/*
 * Dagger factory for TimeShiftController. It keeps providers for the player store, source
 * collection, latency synchronizer and position source. On each get() or createInstance() it
 * resolves all four and builds a new controller through newInstance.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.state.PlayerStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TimeShiftControllerFactory implements Factory {
    private final Provider<PlayerStore> store;

    private final Provider<SourceCollection> sourceProvider;

    private final Provider<LatencySynchronizer> timeService;

    private final Provider<PlaybackPositionSource> playbackTimeService;

    /**
     * Stores the providers only; nothing is resolved until a controller is requested.
     */
    public TimeShiftControllerFactory(Provider<PlayerStore> store,
            Provider<SourceCollection> sourceProvider,
            Provider<LatencySynchronizer> timeService,
            Provider<PlaybackPositionSource> playbackTimeService) {
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.timeService = timeService;
        this.playbackTimeService = playbackTimeService;
    }

    /**
     * Resolves the providers in constructor order, once each per call; a provider that throws
     * stops creation before any controller exists.
     */
    public TimeShiftController createInstance() {
        return newInstance(store.get(), sourceProvider.get(), timeService.get(), playbackTimeService.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public static TimeShiftControllerFactory create(Provider<PlayerStore> store,
            Provider<SourceCollection> sourceProvider,
            Provider<LatencySynchronizer> timeService,
            Provider<PlaybackPositionSource> playbackTimeService) {
        // Wraps the providers without calling them; the argument order matches the constructor.
        return new TimeShiftControllerFactory(store, sourceProvider, timeService, playbackTimeService);
    }

    /**
     * Direct path for callers that already hold the dependencies; the controller's constructor
     * then rejects null for any of the four.
     */
    public static TimeShiftController newInstance(PlayerStore store,
            SourceCollection sourceProvider, LatencySynchronizer timeService,
            PlaybackPositionSource playbackTimeService) {
        return new TimeShiftController(store, sourceProvider, timeService, playbackTimeService);
    }
}
