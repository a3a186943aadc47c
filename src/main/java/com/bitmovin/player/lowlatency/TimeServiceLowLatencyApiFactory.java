/*
 * Injection factory for TimeServiceLowLatencyApi. It keeps a LatencySynchronizer provider, and on
 * each get it asks the provider for a synchronizer and wraps it in a new API object through
 * newInstance.
 */
package com.bitmovin.player.lowlatency;

import com.bitmovin.player.playback2.LatencySynchronizer;

import javax.inject.Provider;

public final class TimeServiceLowLatencyApiFactory implements dagger.internal.Factory {
    private final Provider<LatencySynchronizer> provider;

    public TimeServiceLowLatencyApiFactory(Provider<LatencySynchronizer> lowLatencyInjectorProvider) {
        this.provider = lowLatencyInjectorProvider;
    }

    public TimeServiceLowLatencyApi createInstance() {
        // The provider is queried on every call, so whether instances share a synchronizer depends
        // on how the provider is bound.
        return TimeServiceLowLatencyApiFactory.newInstance(this.provider.get());
    }

    public static TimeServiceLowLatencyApiFactory create(Provider<LatencySynchronizer> lowLatencyInjectorProvider) {
        return new TimeServiceLowLatencyApiFactory(lowLatencyInjectorProvider);
    }

    public static TimeServiceLowLatencyApi newInstance(LatencySynchronizer timeService) {
        return new TimeServiceLowLatencyApi(timeService);
    }

    @Override
    public Object get() {
        return this.createInstance();
    }
}
