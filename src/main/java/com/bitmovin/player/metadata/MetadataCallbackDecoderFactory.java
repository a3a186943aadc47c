/*
 * Decorates another metadata decoder factory so that every decoder it creates is wrapped in a
 * MetadataCallbackDecoder sharing one callback. Format support is answered by the delegate factory
 * alone, and each createDecoder call builds a new wrapper around whatever decoder the delegate
 * returns.
 */
package com.bitmovin.player.metadata;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MetadataCallbackDecoderFactory implements MetadataDecoderFactory {
    private final Function2<Metadata, Double, Unit> callback;
    private final MetadataDecoderFactory delegateFactory;

    public MetadataCallbackDecoderFactory(MetadataDecoderFactory metadataDecoderFactory, Function2<? super Metadata, ? super Double, Unit> callback) {
        this.delegateFactory = metadataDecoderFactory;
        // The unchecked cast fixes the generic type once, and this same callback instance is
        // handed to every decoder created later.
        this.callback = (Function2<Metadata, Double, Unit>) callback;
    }

    // MetadataDecoderFactory
    @Override
    public MetadataDecoder createDecoder(Format format) {
        MetadataDecoder decoder = delegateFactory.createDecoder(format);
        Function2<Metadata, Double, Unit> callback = this.callback;
        return new MetadataCallbackDecoder(decoder, callback);
    }

    @Override
    public boolean supportsFormat(Format format) {
        return delegateFactory.supportsFormat(format);
    }
}
