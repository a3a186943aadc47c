package com.bitmovin.player.playback2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.config.Clock;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a new LiveTimeShiftController on every get().
 */
public final class LatencySynchronizerFactory implements Factory<LiveTimeShiftController> {
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<PlayerStore> playerProvider;
    private final Provider<Clock> sessionProvider;
    private final Provider<ScopeProvider> timelineProvider;
    private final Provider<PlayerConfig> configProvider;

    public LatencySynchronizerFactory(Provider<PlayerStore> playerProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> sessionProvider, Provider<ScopeProvider> timelineProvider, Provider<PlayerConfig> configProvider) {
        this.playerProvider = playerProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.sessionProvider = sessionProvider;
        this.timelineProvider = timelineProvider;
        this.configProvider = configProvider;
    }

    public LiveTimeShiftController provide() {
        // Argument order follows LiveTimeShiftController's constructor, not the field declaration
        // order.
        return provideInstance(this.playerProvider.get(), this.exoPlayerProvider.get(), this.sessionProvider.get(), this.timelineProvider.get(), this.configProvider.get());
    }

    @Override
    public LiveTimeShiftController get() {
        return provide();
    }

    public static LatencySynchronizerFactory create(Provider<PlayerStore> playerProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> sessionProvider, Provider<ScopeProvider> timelineProvider, Provider<PlayerConfig> configProvider) {
        return new LatencySynchronizerFactory(playerProvider, exoPlayerProvider, sessionProvider, timelineProvider, configProvider);
    }

    public static LiveTimeShiftController provideInstance(PlayerStore player, ExoPlayerApi exoPlayer, Clock session, ScopeProvider timeline, PlayerConfig config) {
        return new LiveTimeShiftController(player, exoPlayer, session, timeline, config);
    }
}
