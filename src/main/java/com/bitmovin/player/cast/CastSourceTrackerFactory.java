/*
 * Dagger factory for CastSourceTracker. get and provideInstance pull a mapper and a manager from
 * the two providers on every call and pass them to newInstance, which constructs a new tracker
 * each time. Each new tracker registers its own change listener on the mapper it received.
 */
package com.bitmovin.player.cast;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CastSourceTrackerFactory implements Factory {
    private final Provider<CastPlaybackHandler> mapperProvider;

    private final Provider<CastEventListener> managerProvider;

    public CastSourceTrackerFactory(Provider<CastPlaybackHandler> mapperProvider,
                                    Provider<CastEventListener> managerProvider) {
        this.mapperProvider = mapperProvider;
        this.managerProvider = managerProvider;
    }

    public CastSourceTracker provideInstance() {
        return newInstance(this.mapperProvider.get(), this.managerProvider.get());
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Only wraps the providers; nothing is resolved until get is called.
     */
    public static CastSourceTrackerFactory create(Provider<CastPlaybackHandler> mapperProvider,
                                                  Provider<CastEventListener> managerProvider) {
        return new CastSourceTrackerFactory(mapperProvider, managerProvider);
    }

    public static CastSourceTracker newInstance(CastPlaybackHandler castSourcesMapper, CastEventListener castSourcesManager) {
        return new CastSourceTracker(castSourcesMapper, castSourcesManager);
    }
}
