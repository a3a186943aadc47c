/*
 * Dagger factory that builds a new LiveTimeShiftController on each get(). It reads five providers
 * at call time in the order PlayerStore, ExoPlayerApi, Clock, ScopeProvider, PlayerConfig, and
 * provideInstance passes those values unchanged to the controller's constructor. Nothing is
 * cached, so repeated get() calls give separate controllers that share only what the providers
 * return.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.config.Clock;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatencySynchronizerFactory implements Factory<LiveTimeShiftController> {
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<PlayerStore> playerProvider;
    private final Provider<Clock> timeProviderProvider;
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<PlayerConfig> configProvider;

    /**
     * Only stores the providers; no controller is built and no provider is read until get() or
     * provide() runs.
     */
    public LatencySynchronizerFactory(Provider<PlayerStore> playerProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> timeProviderProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerConfig> configProvider) {
        this.playerProvider = playerProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.scopeProviderProvider = scopeProviderProvider;
        this.configProvider = configProvider;
    }

    public LiveTimeShiftController provide() {
        // Each provider's get() runs once per call, in the constructor's parameter order.
        return provideInstance(this.playerProvider.get(), this.exoPlayerProvider.get(), this.timeProviderProvider.get(), this.scopeProviderProvider.get(), this.configProvider.get());
    }

    @Override
    public LiveTimeShiftController get() {
        return provide();
    }

    /**
     * Static entry point equivalent to the constructor, taking the same five providers in the same
     * order.
     */
    public static LatencySynchronizerFactory create(Provider<PlayerStore> playerProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> timeProviderProvider, Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerConfig> configProvider) {
        return new LatencySynchronizerFactory(playerProvider, exoPlayerProvider, timeProviderProvider, scopeProviderProvider, configProvider);
    }

    /**
     * Builds from ready values without providers; provide() delegates here after reading its
     * providers.
     */
    public static LiveTimeShiftController provideInstance(PlayerStore player, ExoPlayerApi exoPlayer, Clock timeProvider, ScopeProvider scopeProvider, PlayerConfig config) {
        return new LiveTimeShiftController(player, exoPlayer, timeProvider, scopeProvider, config);
    }
}
