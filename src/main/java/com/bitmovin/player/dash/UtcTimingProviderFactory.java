/*
 * Dagger factory for ClockSyncUtcTimingProvider. Both get and createUtcTimingProvider fetch a
 * ClockSynchronizationService from the injected provider on each call and pass it to newInstance,
 * so every call yields a new timing provider. create is the static entry point that wraps a
 * service provider.
 */
package com.bitmovin.player.dash;

import javax.inject.Provider;

import com.bitmovin.player.clock.ClockSynchronizationService;
import dagger.internal.Factory;

public final class UtcTimingProviderFactory implements Factory {

    private final Provider<ClockSynchronizationService> clockSynchronizationServiceProvider;

    public ClockSyncUtcTimingProvider createUtcTimingProvider() {
        // The service is requested again on each call; whether the same instance comes back
        // depends on how that provider is bound.
        return newInstance(clockSynchronizationServiceProvider.get());
    }

    public UtcTimingProviderFactory(Provider<ClockSynchronizationService> clockSynchronizationServiceProvider) {
        this.clockSynchronizationServiceProvider = clockSynchronizationServiceProvider;
    }

    @Override
    public Object get() {
        return createUtcTimingProvider();
    }

    public static UtcTimingProviderFactory create(Provider<ClockSynchronizationService> clockSynchronizationServiceProvider) {
        return new UtcTimingProviderFactory(clockSynchronizationServiceProvider);
    }

    public static ClockSyncUtcTimingProvider newInstance(ClockSynchronizationService clockSynchronizationService) {
        return new ClockSyncUtcTimingProvider(clockSynchronizationService);
    }
}
