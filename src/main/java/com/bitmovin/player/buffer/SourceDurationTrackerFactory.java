/*
 * Dagger factory for SourceDurationTracker. get forwards to createInstance, which resolves the
 * source id, the playback2 DurationSource, the CompositeLoaderFactory and the ExoPlayerApi at call
 * time and hands them to newInstance. The imported DurationSource is the playback2 type, not the
 * buffer-package interface that SourceDurationTracker implements.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback2.DurationSource;
import com.bitmovin.player.source.CompositeLoaderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceDurationTrackerFactory implements Factory<SourceDurationTracker> {
    /**
     * Provides the playback2 DurationSource whose getDuration the tracker returns for the
     * Long.MIN_VALUE case.
     */
    private final Provider<DurationSource> durationServiceProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<CompositeLoaderFactory> loaderFactoryProvider;
    private final Provider<String> sourceIdProvider;

    public SourceDurationTrackerFactory(Provider<String> sourceIdProvider, Provider<DurationSource> durationServiceProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.durationServiceProvider = durationServiceProvider;
        this.loaderFactoryProvider = loaderFactoryProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public SourceDurationTracker get() {
        return createInstance();
    }

    public SourceDurationTracker createInstance() {
        // Each call builds a new tracker; it queries the CompositeLoaderFactory passed in here for
        // its loader on every duration request.
        return newInstance(this.sourceIdProvider.get(), this.durationServiceProvider.get(), this.loaderFactoryProvider.get(), this.exoPlayerProvider.get());
    }

    public static SourceDurationTrackerFactory create(Provider<String> sourceIdProvider, Provider<DurationSource> durationServiceProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider, Provider<ExoPlayerApi> exoPlayerProvider) {
        return new SourceDurationTrackerFactory(sourceIdProvider, durationServiceProvider, loaderFactoryProvider, exoPlayerProvider);
    }

    public static SourceDurationTracker newInstance(String sourceId, DurationSource durationService, CompositeLoaderFactory loaderFactory, ExoPlayerApi exoPlayer) {
        return new SourceDurationTracker(sourceId, durationService, loaderFactory, exoPlayer);
    }
}
