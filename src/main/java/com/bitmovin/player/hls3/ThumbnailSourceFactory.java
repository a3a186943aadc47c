/*
 * Dagger factory that builds a ThumbnailSourceLoader from four injected dependencies. Each get or
 * createSource call asks every provider again and constructs a new loader, so loaders are never
 * reused by this class. Whether the dependencies themselves are shared depends on what each
 * provider returns.
 */
package com.bitmovin.player.hls3;

import com.bitmovin.player.config.AttributesParser;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.thumbnail3.ThumbnailLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailSourceFactory implements Factory {

    private final Provider<AttributesParser> parserProvider;

    private final Provider<DeficiencyReporting> settingsProvider;

    private final Provider<ThumbnailLoader> configProvider;

    private final Provider<ScopeProvider> streamProvider;

    public ThumbnailSourceFactory(Provider<ScopeProvider> streamProvider, Provider<ThumbnailLoader> configProvider, Provider<DeficiencyReporting> settingsProvider, Provider<AttributesParser> parserProvider) {
        this.streamProvider = streamProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.parserProvider = parserProvider;
    }

    public ThumbnailSourceLoader createSource() {
        // The argument order must match the ThumbnailSourceLoader constructor: scope provider,
        // thumbnail loader, deficiency reporting, attributes parser. Follow the declared types
        // rather than the field names.
        return newThumbnailSource(this.streamProvider.get(), this.configProvider.get(), this.settingsProvider.get(), this.parserProvider.get());
    }

    @Override
    public Object get() {
        return createSource();
    }

    public static ThumbnailSourceFactory create(Provider<ScopeProvider> streamProvider, Provider<ThumbnailLoader> configProvider, Provider<DeficiencyReporting> settingsProvider, Provider<AttributesParser> parserProvider) {
        return new ThumbnailSourceFactory(streamProvider, configProvider, settingsProvider, parserProvider);
    }

    /**
     * Builds a loader directly from values that are already resolved, bypassing the providers. It
     * passes them through in the same order as createSource.
     */
    public static ThumbnailSourceLoader newThumbnailSource(ScopeProvider streamProvider, ThumbnailLoader cfg, DeficiencyReporting settings, AttributesParser parser) {
        return new ThumbnailSourceLoader(streamProvider, cfg, settings, parser);
    }
}
