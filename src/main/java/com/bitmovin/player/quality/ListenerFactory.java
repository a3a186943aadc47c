/*
 * Builds PeriodTrackSelector instances for dependency injection from five providers. The
 * constructor only stores the providers. Each provide or get call then resolves every provider
 * once and passes the values to newInstance in constructor order. The static create and
 * newInstance methods let wiring code build either the factory or a selector directly.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Provider;

public final class ListenerFactory implements dagger.internal.Factory {
    private final Provider<String> idProvider;
    private final Provider<SourceStore> configProvider;
    private final Provider<VideoQualityMapper> listenerProvider;
    private final Provider<BitmovinTrackSelector> trackSelectorHolderProvider;
    private final Provider<ExoPlayerApi> adaptationProvider;

    public ListenerFactory(Provider<String> idProvider, Provider<SourceStore> sourceStoreProvider, Provider<VideoQualityMapper> videoQualityMapperProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        this.idProvider = idProvider;
        this.configProvider = sourceStoreProvider;
        this.listenerProvider = videoQualityMapperProvider;
        this.trackSelectorHolderProvider = trackSelectorProvider;
        this.adaptationProvider = exoPlayerProvider;
    }

    /**
     * Each call invokes get on all five providers in this order: id, source store, mapper, track
     * selector, player. Whether those values are shared between calls depends on how each provider
     * is scoped.
     */
    public PeriodTrackSelector provide() {
        return newInstance(this.idProvider.get(), this.configProvider.get(), this.listenerProvider.get(), this.trackSelectorHolderProvider.get(), this.adaptationProvider.get());
    }

    @Override
    public Object get() {
        // The untyped Factory entry point delegates to provide, so the result is always a
        // PeriodTrackSelector.
        return provide();
    }

    public static ListenerFactory create(Provider<String> idProvider, Provider<SourceStore> sourceStoreProvider, Provider<VideoQualityMapper> videoQualityMapperProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        return new ListenerFactory(idProvider, sourceStoreProvider, videoQualityMapperProvider, trackSelectorProvider, exoPlayerProvider);
    }

    public static PeriodTrackSelector newInstance(String id, SourceStore sourceStore, VideoQualityMapper videoQualityMapper, BitmovinTrackSelector trackSelector, ExoPlayerApi exoPlayer) {
        // Builds from values that are already resolved, so no provider is consulted here.
        return new PeriodTrackSelector(id, sourceStore, videoQualityMapper, trackSelector, exoPlayer);
    }
}
