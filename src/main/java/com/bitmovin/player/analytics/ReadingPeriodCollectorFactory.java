/*
 * Dagger factory that builds a ReadingPeriodCollector around a ReadingPeriodTracker, either
 * through the held Provider or directly through the static newInstance.
 */
package com.bitmovin.player.analytics;

import com.google.android.exoplayer2.analytics.ReadingPeriodTracker;

import javax.inject.Provider;

public final class ReadingPeriodCollectorFactory implements dagger.internal.Factory {
    private final Provider<ReadingPeriodTracker> trackerProvider;

    public ReadingPeriodCollectorFactory(Provider<ReadingPeriodTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    /**
     * Asks the provider for a tracker on each call and wraps it in a new collector; whether
     * collectors share one tracker depends on the provider's binding.
     */
    public ReadingPeriodCollector create() {
        return newInstance(trackerProvider.get());
    }

    @Override
    public Object get() {
        return create();
    }

    public static ReadingPeriodCollectorFactory createFactory(Provider<ReadingPeriodTracker> trackerProvider) {
        return new ReadingPeriodCollectorFactory(trackerProvider);
    }

    public static ReadingPeriodCollector newInstance(ReadingPeriodTracker readingPeriodTracker) {
        return new ReadingPeriodCollector(readingPeriodTracker);
    }
}
