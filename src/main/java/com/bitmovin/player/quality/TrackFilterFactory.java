/*
 * Builds TrackFilter instances for dependency injection, resolving the PlayerEnvironment provider
 * once per provide or get call and passing it to newInstance.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source2.PlayerEnvironment;

import javax.inject.Provider;

public final class TrackFilterFactory implements dagger.internal.Factory {
    private final Provider<PlayerEnvironment> configServiceProvider;

    public TrackFilterFactory(Provider<PlayerEnvironment> configServiceProvider) {
        this.configServiceProvider = configServiceProvider;
    }

    public TrackFilter provide() {
        // Each call creates a new TrackFilter; the environment instance itself comes from whatever
        // scope the provider has.
        return newInstance(this.configServiceProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    public static TrackFilterFactory create(Provider<PlayerEnvironment> configServiceProvider) {
        return new TrackFilterFactory(configServiceProvider);
    }

    public static TrackFilter newInstance(PlayerEnvironment configService) {
        return new TrackFilter(configService);
    }
}
