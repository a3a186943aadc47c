/*
 * Dagger-style factory that builds an HlsDateRangeParser from a tag parser and a duration
 * resolver. get() pulls a value from each provider on every call and passes them to newInstance,
 * which calls the constructor. create only wraps the two providers.
 */
package com.bitmovin.player.daterange;

import javax.inject.Provider;

public final class DateRangeParserFactory implements dagger.internal.Factory {
    private final Provider<DateRangeTagParser> tagParserProvider;
    private final Provider<DateRangeDurationResolver> durationResolverProvider;

    public DateRangeParserFactory(Provider<DateRangeTagParser> tagParserProvider, Provider<DateRangeDurationResolver> durationResolverProvider) {
        this.tagParserProvider = tagParserProvider;
        this.durationResolverProvider = durationResolverProvider;
    }

    @Override
    public HlsDateRangeParser get() {
        // Each call creates a new parser. Whether the two dependencies are shared between parsers
        // depends on what the providers return.
        return newInstance(this.tagParserProvider.get(), this.durationResolverProvider.get());
    }

    public static DateRangeParserFactory create(Provider<DateRangeTagParser> tagParserProvider, Provider<DateRangeDurationResolver> durationResolverProvider) {
        return new DateRangeParserFactory(tagParserProvider, durationResolverProvider);
    }

    public static HlsDateRangeParser newInstance(DateRangeTagParser tagParser, DateRangeDurationResolver durationResolver) {
        return new HlsDateRangeParser(tagParser, durationResolver);
    }
}
