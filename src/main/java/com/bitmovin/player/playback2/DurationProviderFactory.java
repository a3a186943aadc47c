/*
 * Dagger factory that builds a new SourceDurationProvider on every get(), reading the source id,
 * event sink and player from their providers at that moment. Each instance registers a player
 * listener when it is constructed, so every instance obtained here needs dispose to detach it.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationProviderFactory implements Factory<SourceDurationProvider> {
    private final Provider<PlayerEventSink> eventEmitterProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<String> sourceIdProvider;

    public DurationProviderFactory(Provider<String> sourceIdProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    public SourceDurationProvider provide() {
        // The providers are read in the order source id, event sink, player, matching the
        // constructor's parameter order; each provider's get() runs once per call.
        return provideInstance(this.sourceIdProvider.get(), this.eventEmitterProvider.get(), this.exoPlayerProvider.get());
    }

    @Override
    public SourceDurationProvider get() {
        return provide();
    }

    public static DurationProviderFactory create(Provider<String> sourceIdProvider, Provider<PlayerEventSink> eventEmitterProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        return new DurationProviderFactory(sourceIdProvider, eventEmitterProvider, exoPlayerProvider);
    }

    /**
     * Takes ready values instead of providers; provide() delegates here after reading its
     * providers.
     */
    public static SourceDurationProvider provideInstance(String sourceId, PlayerEventSink eventEmitter, ExoPlayerApi exoPlayer) {
        return new SourceDurationProvider(sourceId, eventEmitter, exoPlayer);
    }
}
