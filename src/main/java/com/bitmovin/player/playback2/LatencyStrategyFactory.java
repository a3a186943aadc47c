/*
 * Dagger factory that builds a new TimeChangedEmitter on each get(). It reads five providers at
 * call time and passes their values through provideInstance in the constructor's parameter order:
 * ScopeProvider, PlayerStore, PlayerConfig, PlayerEventDispatcher, PlaybackPositionSource. Nothing
 * is cached, so two get() calls yield two separate emitters.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatencyStrategyFactory implements Factory<TimeChangedEmitter> {
    private final Provider<PlaybackPositionSource> controllerProvider;
    private final Provider<PlayerConfig> configProvider;
    private final Provider<PlayerEventDispatcher> playerProvider;
    private final Provider<PlayerStore> streamProvider;
    private final Provider<ScopeProvider> timelineProvider;

    /**
     * Only stores the providers; none is read here, so constructing the factory creates no
     * emitter.
     */
    public LatencyStrategyFactory(Provider<ScopeProvider> timelineProvider, Provider<PlayerStore> streamProvider, Provider<PlayerConfig> configProvider, Provider<PlayerEventDispatcher> playerProvider, Provider<PlaybackPositionSource> controllerProvider) {
        this.timelineProvider = timelineProvider;
        this.streamProvider = streamProvider;
        this.configProvider = configProvider;
        this.playerProvider = playerProvider;
        this.controllerProvider = controllerProvider;
    }

    public TimeChangedEmitter provide() {
        // Each provider's get() runs once per call, in the same order as the constructor
        // parameters.
        return provideInstance(this.timelineProvider.get(), this.streamProvider.get(), this.configProvider.get(), this.playerProvider.get(), this.controllerProvider.get());
    }

    @Override
    public TimeChangedEmitter get() {
        return provide();
    }

    /**
     * Static entry point equivalent to the constructor, taking the same five providers in the same
     * order.
     */
    public static LatencyStrategyFactory create(Provider<ScopeProvider> timelineProvider, Provider<PlayerStore> streamProvider, Provider<PlayerConfig> configProvider, Provider<PlayerEventDispatcher> playerProvider, Provider<PlaybackPositionSource> controllerProvider) {
        return new LatencyStrategyFactory(timelineProvider, streamProvider, configProvider, playerProvider, controllerProvider);
    }

    /**
     * Builds from ready values with no providers involved; provide() delegates here after reading
     * its providers.
     */
    public static TimeChangedEmitter provideInstance(ScopeProvider timeline, PlayerStore stream, PlayerConfig config, PlayerEventDispatcher player, PlaybackPositionSource controller) {
        return new TimeChangedEmitter(timeline, stream, config, player, controller);
    }
}
