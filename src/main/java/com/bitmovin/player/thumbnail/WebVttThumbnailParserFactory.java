/*
 * A Dagger factory for WebVttThumbnailParser. Each get pulls a decoder from the provider and wraps
 * a new parser around it, while newInstance builds one from a decoder already at hand.
 */
package com.bitmovin.player.thumbnail;

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebVttThumbnailParserFactory implements Factory {
    private final Provider<WebvttDecoder> provider;

    public WebVttThumbnailParserFactory(Provider<WebvttDecoder> decoderProvider) {
        this.provider = decoderProvider;
    }

    public WebVttThumbnailParser createParser() {
        // Builds a new parser on every call; whether the decoder is shared depends on the
        // provider.
        return newInstance(this.provider.get());
    }

    public Object get() {
        return createParser();
    }

    public static WebVttThumbnailParserFactory create(Provider<WebvttDecoder> decoderProvider) {
        return new WebVttThumbnailParserFactory(decoderProvider);
    }

    public static WebVttThumbnailParser newInstance(WebvttDecoder webvttDecoder) {
        return new WebVttThumbnailParser(webvttDecoder);
    }
}
