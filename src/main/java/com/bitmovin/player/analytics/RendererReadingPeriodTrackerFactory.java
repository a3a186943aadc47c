/*
 * Dagger factory for the dependency-free RendererReadingPeriodTracker, exposed through a lazily
 * created singleton factory.
 */
package com.bitmovin.player.analytics;

public final class RendererReadingPeriodTrackerFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final RendererReadingPeriodTrackerFactory INSTANCE = new RendererReadingPeriodTrackerFactory();
    }

    public static RendererReadingPeriodTrackerFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RendererReadingPeriodTracker newInstance() {
        return new RendererReadingPeriodTracker();
    }

    /**
     * Returns a fresh tracker with an empty map on every call, so separate results share no state.
     */
    public RendererReadingPeriodTracker create() {
        return newInstance();
    }

    @Override
    public Object get() {
        return create();
    }
}
