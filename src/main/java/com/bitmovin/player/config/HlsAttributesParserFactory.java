/*
 * Dagger factory for HlsAttributesParser. create returns one shared, lazily built factory held in
 * a holder class, while get, createInstance and newInstance each return a new parser.
 */
package com.bitmovin.player.config;

import dagger.internal.Factory;

public final class HlsAttributesParserFactory implements Factory<HlsAttributesParser> {

    private static final class SingletonHolder {
        private static final HlsAttributesParserFactory INSTANCE = new HlsAttributesParserFactory();
    }

    public static HlsAttributesParserFactory create()
    {
        return HlsAttributesParserFactory.SingletonHolder.INSTANCE;
    }

    public static HlsAttributesParser newInstance()
    {
        return new HlsAttributesParser();
    }

    public HlsAttributesParser createInstance()
    {
        return newInstance();
    }

    @Override
    public HlsAttributesParser get() {
        return createInstance();
    }
}
