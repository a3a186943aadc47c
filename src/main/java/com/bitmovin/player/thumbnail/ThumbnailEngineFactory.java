/*
 * A Dagger factory that builds a ThumbnailTrackLoader from three providers, pulling a fresh value
 * from each provider on every get. The create method wraps the providers in a factory, while
 * newInstance builds the loader directly from values already at hand.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.thumbnail3.ThumbnailLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ThumbnailEngineFactory implements Factory {
    /**
     * Supplies the ThumbnailLoader, the first constructor argument of the loader.
     */
    private final Provider<ThumbnailLoader> playerProvider;
    private final Provider<ThumbnailParser> parserProvider;
    private final Provider<DeficiencyReporting> settingsProvider;

    public ThumbnailEngineFactory(Provider<ThumbnailLoader> provider, Provider<ThumbnailParser> provider2, Provider<DeficiencyReporting> provider3) {
        this.playerProvider = provider;
        this.parserProvider = provider2;
        this.settingsProvider = provider3;
    }

    public ThumbnailTrackLoader createEngine() {
        // Arguments go in loader, parser, reporting order, matching the ThumbnailTrackLoader
        // constructor that newInstance calls.
        return newInstance(this.playerProvider.get(), this.parserProvider.get(), this.settingsProvider.get());
    }

    public Object get() {
        return createEngine();
    }

    public static ThumbnailEngineFactory create(Provider<ThumbnailLoader> provider, Provider<ThumbnailParser> provider2, Provider<DeficiencyReporting> provider3) {
        return new ThumbnailEngineFactory(provider, provider2, provider3);
    }

    public static ThumbnailTrackLoader newInstance(ThumbnailLoader thumbnailLoader, ThumbnailParser thumbnailParser, DeficiencyReporting deficiencyReporting) {
        return new ThumbnailTrackLoader(thumbnailLoader, thumbnailParser, deficiencyReporting);
    }
}
