/*
 * Injection factory that builds an ExoPlayerEngine from eight providers. The providers are stored
 * at construction. Each createInstance or get call pulls a value from every provider and passes
 * them to newInstance, which calls the engine constructor. Whether those values are shared or
 * fresh depends on how each provider is bound.
 */
package com.bitmovin.player.exoadapter;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.analytics.ReadingPeriodCollector;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.http.BandwidthMeter;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.EventBus;

import javax.inject.Provider;

public final class PlayerComponentFactory implements dagger.internal.Factory {
    private final Provider<BandwidthMeter> bandwidthMeter;
    private final Provider<Context> context;
    private final Provider<EventBus> eventBus;
    private final Provider<Handler> handler;
    private final Provider<BufferLoadControl> loadControl;
    private final Provider<PlayerEnvironment> playerConfig;
    /**
     * Field names do not follow the provider types: this field supplies the BitmovinTrackSelector,
     * while trackSelector supplies the ReadingPeriodCollector.
     */
    private final Provider<BitmovinTrackSelector> sessionTracker;
    private final Provider<ReadingPeriodCollector> trackSelector;

    /**
     * Arguments are passed by position through create, newInstance and the engine constructor, so
     * adding or reordering a dependency means changing all three in step.
     */
    public PlayerComponentFactory(Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<BitmovinTrackSelector> sessionTrackerProvider, Provider<BufferLoadControl> loadControlProvider, Provider<ReadingPeriodCollector> trackSelectorProvider, Provider<BandwidthMeter> bandwidthMeterProvider, Provider<PlayerEnvironment> playerConfigProvider) {
        this.context = contextProvider;
        this.handler = handlerProvider;
        this.eventBus = eventBusProvider;
        this.sessionTracker = sessionTrackerProvider;
        this.loadControl = loadControlProvider;
        this.trackSelector = trackSelectorProvider;
        this.bandwidthMeter = bandwidthMeterProvider;
        this.playerConfig = playerConfigProvider;
    }

    public ExoPlayerEngine createInstance() {
        // Each call resolves all eight providers in argument order before the engine is
        // constructed, and a provider that throws stops construction.
        return PlayerComponentFactory.newInstance(this.context.get(), this.handler.get(), this.eventBus.get(), this.sessionTracker.get(), this.loadControl.get(), this.trackSelector.get(), this.bandwidthMeter.get(), this.playerConfig.get());
    }

    public static PlayerComponentFactory create(Provider<Context> contextProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<BitmovinTrackSelector> sessionTrackerProvider, Provider<BufferLoadControl> loadControlProvider, Provider<ReadingPeriodCollector> trackSelectorProvider, Provider<BandwidthMeter> bandwidthMeterProvider, Provider<PlayerEnvironment> playerConfigProvider) {
        return new PlayerComponentFactory(contextProvider, handlerProvider, eventBusProvider, sessionTrackerProvider, loadControlProvider, trackSelectorProvider, bandwidthMeterProvider, playerConfigProvider);
    }

    public static ExoPlayerEngine newInstance(Context context, Handler handler, EventBus eventBus, BitmovinTrackSelector sessionTracker, BufferLoadControl loadControl, ReadingPeriodCollector trackSelector, BandwidthMeter bandwidthMeter, PlayerEnvironment playerConfig) {
        return new ExoPlayerEngine(context, handler, eventBus, sessionTracker, loadControl, trackSelector, bandwidthMeter, playerConfig);
    }

    /**
     * Untyped entry point for the injection framework; it returns a new engine on every call.
     */
    @Override
    public Object get() {
        return this.createInstance();
    }
}
