/*
 * Dagger-style factory that turns sixteen injected providers into a new PlayerImpl. It stores the
 * providers when it is built. On each get() it asks every provider for a value and passes the
 * sixteen values, by position, to the PlayerImpl constructor. Whether two players end up sharing a
 * dependency is decided by the providers' own scoping, not by this class, because it caches
 * nothing. The static create and newPlayer methods do the same work for generated code that has
 * the providers, or already resolved values, to hand.
 */
package com.bitmovin.player.ads;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads2.AdContainerHolder;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.cast.CastSessionController;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.drm.DrmSessionManagerCache;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.license.LicenseService;
import com.bitmovin.player.source2.AnalyticsCollector2;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerInjectionFactory implements Factory {
    /**
     * Each field is only read in providePlayer. Its type parameter, not its name, shows which
     * PlayerImpl constructor argument it feeds.
     */
    private final Provider<PlayerConfig> playerConfigProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<PlayerEventDispatcher> storeProvider;
    private final Provider<EventBus> playbackProvider;
    private final Provider<PlayerEnvironment> eventProvider;
    private final Provider<DeficiencyReporting> sourceProvider;
    private final Provider<LicenseService> networkProvider;
    private final Provider<BufferApi> bufferApiProvider;
    private final Provider<ExoPlayerApi> analyticsProvider;
    private final Provider<ClockSynchronizationService> streamProvider;
    private final Provider<AnalyticsCollector2> adProvider;
    private final Provider<DrmSessionManagerCache> sessionProvider;
    private final Provider<VrApi> vrApiProvider;
    private final Provider<AdContainerHolder> listenerProvider;
    private final Provider<CastSessionController> contextProvider;
    private final Provider<CastRemoteControlApi> moduleProvider;

    /**
     * Keeps the providers without calling them, so no dependency is resolved until a player is
     * requested.
     */
    public PlayerInjectionFactory(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> handlerProvider, Provider<PlayerEventDispatcher> storeProvider, Provider<EventBus> playbackProvider, Provider<PlayerEnvironment> eventProvider, Provider<DeficiencyReporting> sourceProvider, Provider<LicenseService> networkProvider, Provider<BufferApi> bufferApiProvider, Provider<ExoPlayerApi> analyticsProvider, Provider<ClockSynchronizationService> streamProvider, Provider<AnalyticsCollector2> adProvider, Provider<DrmSessionManagerCache> sessionProvider, Provider<VrApi> vrApiProvider, Provider<AdContainerHolder> listenerProvider, Provider<CastSessionController> contextProvider, Provider<CastRemoteControlApi> moduleProvider) {
        this.playerConfigProvider = playerConfigProvider;
        this.handlerProvider = handlerProvider;
        this.storeProvider = storeProvider;
        this.playbackProvider = playbackProvider;
        this.eventProvider = eventProvider;
        this.sourceProvider = sourceProvider;
        this.networkProvider = networkProvider;
        this.bufferApiProvider = bufferApiProvider;
        this.analyticsProvider = analyticsProvider;
        this.streamProvider = streamProvider;
        this.adProvider = adProvider;
        this.sessionProvider = sessionProvider;
        this.vrApiProvider = vrApiProvider;
        this.listenerProvider = listenerProvider;
        this.contextProvider = contextProvider;
        this.moduleProvider = moduleProvider;
    }

    /**
     * Each call resolves all sixteen providers again and builds a new PlayerImpl. The order of the
     * get() calls matches newPlayer's parameter order, so reordering the fields or arguments
     * without changing newPlayer would hand values to the wrong parameters, or fail to compile
     * where the types differ.
     */
    public PlayerImpl providePlayer() {
        return newPlayer(this.playerConfigProvider.get(), this.handlerProvider.get(), this.storeProvider.get(), this.playbackProvider.get(), this.eventProvider.get(), this.sourceProvider.get(), this.networkProvider.get(), this.bufferApiProvider.get(), this.analyticsProvider.get(), this.streamProvider.get(), this.adProvider.get(), this.sessionProvider.get(), this.vrApiProvider.get(), this.listenerProvider.get(), this.contextProvider.get(), this.moduleProvider.get());
    }

    /**
     * Satisfies the untyped Provider contract by delegating to providePlayer, so callers that hold
     * this as a Factory still receive a PlayerImpl.
     */
    @Override
    public Object get() {
        return providePlayer();
    }

    /**
     * Static entry point that only wraps the constructor. It takes the same sixteen providers in
     * the same order.
     */
    public static PlayerInjectionFactory create(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> handlerProvider, Provider<PlayerEventDispatcher> storeProvider, Provider<EventBus> playbackProvider, Provider<PlayerEnvironment> eventProvider, Provider<DeficiencyReporting> sourceProvider, Provider<LicenseService> networkProvider, Provider<BufferApi> bufferApiProvider, Provider<ExoPlayerApi> analyticsProvider, Provider<ClockSynchronizationService> streamProvider, Provider<AnalyticsCollector2> adProvider, Provider<DrmSessionManagerCache> sessionProvider, Provider<VrApi> vrApiProvider, Provider<AdContainerHolder> listenerProvider, Provider<CastSessionController> contextProvider, Provider<CastRemoteControlApi> moduleProvider) {
        return new PlayerInjectionFactory(playerConfigProvider, handlerProvider, storeProvider, playbackProvider, eventProvider, sourceProvider, networkProvider, bufferApiProvider, analyticsProvider, streamProvider, adProvider, sessionProvider, vrApiProvider, listenerProvider, contextProvider, moduleProvider);
    }

    /**
     * Builds the player from values already resolved, passing them straight through in the same
     * order as the PlayerImpl constructor. It can be called directly when no providers are
     * involved.
     */
    public static PlayerImpl newPlayer(PlayerConfig playerConfig, Handler handler, PlayerEventDispatcher playerEventDispatcher, EventBus eventBus, PlayerEnvironment playerEnvironment, DeficiencyReporting deficiencyReporting, LicenseService licenseService, BufferApi bufferApi, ExoPlayerApi exoPlayerApi, ClockSynchronizationService clockSynchronizationService, AnalyticsCollector2 analyticsCollector2, DrmSessionManagerCache drmSessionManagerCache, VrApi vrApi, AdContainerHolder adContainerHolder, CastSessionController castSessionController, CastRemoteControlApi castRemoteControlApi) {
        return new PlayerImpl(playerConfig, handler, playerEventDispatcher, eventBus, playerEnvironment, deficiencyReporting, licenseService, bufferApi, exoPlayerApi, clockSynchronizationService, analyticsCollector2, drmSessionManagerCache, vrApi, adContainerHolder, castSessionController, castRemoteControlApi);
    }
}
