/*
 * Dagger factory that builds FrameRateMonitor instances. Each get or createInstance call takes one
 * value from each provider and constructs a new monitor, which registers itself as a frame
 * listener on the player.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.config.Clock;
import com.bitmovin.player.exoadapter.ExoPlayerApi;

import javax.inject.Provider;

public final class FrameRateMonitorFactory implements dagger.internal.Factory {
    private final Provider<ExoPlayerApi> exoPlayerProvider;

    private final Provider<Clock> timeProviderRef;

    public FrameRateMonitorFactory(Provider<ExoPlayerApi> exoPlayerProvider, Provider<Clock> timeProviderRef) {
        this.exoPlayerProvider = exoPlayerProvider;
        this.timeProviderRef = timeProviderRef;
    }

    public FrameRateMonitor createInstance() {
        // The player argument comes first and the clock second, matching the monitor constructor.
        return newInstance(exoPlayerProvider.get(),timeProviderRef.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public static FrameRateMonitorFactory create(Provider<ExoPlayerApi>exoPlayerProvider, Provider<Clock> timeProviderRef) {
        return new FrameRateMonitorFactory(exoPlayerProvider, timeProviderRef);
    }

    public static FrameRateMonitor newInstance(ExoPlayerApi exoPlayer, Clock timeProvider) {
        return new FrameRateMonitor(exoPlayer, timeProvider);
    }
}
