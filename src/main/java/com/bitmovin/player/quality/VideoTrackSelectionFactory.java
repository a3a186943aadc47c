/*
 * Builds VideoTrackSelection instances for dependency injection from nine providers. The
 * constructor stores them unresolved. provide and get resolve each provider once per call and pass
 * the values to newInstance in constructor order. The VideoTrackSelection constructor registers a
 * listener on the track selector and sets its viewport, so every provide call has those effects on
 * whatever track selector instance the provider returns.
 */
package com.bitmovin.player.quality;

import android.os.Handler;

import com.bitmovin.player.config.SourceProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import javax.inject.Provider;

public final class VideoTrackSelectionFactory implements dagger.internal.Factory {
    /**
     * As assigned in the constructor, configProvider holds the PlayerEventDispatcher provider and
     * eventDispatcherProvider holds the SourceProvider one.
     */
    private final Provider<PlayerEventDispatcher> configProvider;
    private final Provider<SourceProvider> eventDispatcherProvider;
    private final Provider<SourceCollection> playbackConfigProvider;
    /**
     * sourceConfigProvider carries the DeficiencyReporting provider, configServiceProvider the
     * PlayerEnvironment provider, and adaptationProvider the ExoPlayerApi provider.
     */
    private final Provider<DeficiencyReporting> sourceConfigProvider;
    private final Provider<PlayerEnvironment> configServiceProvider;
    private final Provider<ExoPlayerApi> adaptationProvider;
    /**
     * The new selection attaches its quality listener to the track selector resolved from this
     * provider.
     */
    private final Provider<BitmovinTrackSelector> trackSelectorHolderProvider;
    private final Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * Only stores the providers; no get call happens until provide.
     */
    public VideoTrackSelectionFactory(Provider<PlayerEventDispatcher> eventDispatcherProvider, Provider<SourceProvider> sourceProvider, Provider<SourceCollection> sourceCollectionProvider, Provider<DeficiencyReporting> deficiencyReportingProvider, Provider<PlayerEnvironment> environmentProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider, Provider<Handler> handlerProvider) {
        this.configProvider = eventDispatcherProvider;
        this.eventDispatcherProvider = sourceProvider;
        this.playbackConfigProvider = sourceCollectionProvider;
        this.sourceConfigProvider = deficiencyReportingProvider;
        this.configServiceProvider = environmentProvider;
        this.adaptationProvider = exoPlayerProvider;
        this.trackSelectorHolderProvider = trackSelectorProvider;
        this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
        this.handlerProvider = handlerProvider;
    }

    public VideoTrackSelection provide() {
        // Resolves all nine providers in constructor order on each call. A provider that throws
        // stops construction before any VideoTrackSelection exists.
        return newInstance(this.configProvider.get(), this.eventDispatcherProvider.get(), this.playbackConfigProvider.get(), this.sourceConfigProvider.get(), this.configServiceProvider.get(), this.adaptationProvider.get(), this.trackSelectorHolderProvider.get(), this.trackSelectionFactoryProvider.get(), this.handlerProvider.get());
    }

    @Override
    public Object get() {
        // Untyped Factory entry point; the result is always a VideoTrackSelection from provide.
        return provide();
    }

    public static VideoTrackSelectionFactory create(Provider<PlayerEventDispatcher> eventDispatcherProvider, Provider<SourceProvider> sourceProvider, Provider<SourceCollection> sourceCollectionProvider, Provider<DeficiencyReporting> deficiencyReportingProvider, Provider<PlayerEnvironment> environmentProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<BitmovinTrackSelector> trackSelectorProvider, Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider, Provider<Handler> handlerProvider) {
        // Static counterpart to the constructor, for use by wiring code.
        return new VideoTrackSelectionFactory(eventDispatcherProvider, sourceProvider, sourceCollectionProvider, deficiencyReportingProvider, environmentProvider, exoPlayerProvider, trackSelectorProvider, trackSelectionFactoryProvider, handlerProvider);
    }

    public static VideoTrackSelection newInstance(PlayerEventDispatcher eventDispatcher, SourceProvider sourceProvider, SourceCollection sourceCollection, DeficiencyReporting deficiencyReporting, PlayerEnvironment environment, ExoPlayerApi exoPlayer, BitmovinTrackSelector trackSelector, ExoTrackSelection.Factory factory, Handler handler) {
        // Constructs directly from resolved values, with the same listener and viewport side
        // effects as provide.
        return new VideoTrackSelection(eventDispatcher, sourceProvider, sourceCollection, deficiencyReporting, environment, exoPlayer, trackSelector, factory, handler);
    }
}
