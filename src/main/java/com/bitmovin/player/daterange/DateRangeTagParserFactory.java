/*
 * Dagger-style factory that builds an HlsDateRangeTagParser around an AttributesParser. get()
 * resolves the provider and constructs a new parser on each call, and create only wraps the
 * provider.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.config.AttributesParser;

import javax.inject.Provider;

public final class DateRangeTagParserFactory implements dagger.internal.Factory {
    private final Provider<AttributesParser> hlsManifestParserProvider;

    public DateRangeTagParserFactory(Provider<AttributesParser> hlsManifestParserProvider) {
        this.hlsManifestParserProvider = hlsManifestParserProvider;
    }

    @Override
    public HlsDateRangeTagParser get() {
        // The attributes parser is fetched from the provider here, at each call, not when the
        // factory is created.
        return newInstance(this.hlsManifestParserProvider.get());
    }

    public static DateRangeTagParserFactory create(Provider<AttributesParser> hlsManifestParserProvider) {
        return new DateRangeTagParserFactory(hlsManifestParserProvider);
    }

    public static HlsDateRangeTagParser newInstance(AttributesParser hlsManifestParser) {
        return new HlsDateRangeTagParser(hlsManifestParser);
    }
}
