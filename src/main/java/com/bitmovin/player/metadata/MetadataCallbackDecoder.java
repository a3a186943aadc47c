/*
 * Wraps another metadata decoder so that each decoded result is also passed to a callback with its
 * time in seconds. decode hands the buffer to the delegate and invokes the callback only when both
 * the result and the callback are non-null. The delegate's result is returned unchanged either
 * way, so the wrapper never alters what the decoder produces.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MetadataCallbackDecoder implements MetadataDecoder {
    private Function2<? super Metadata, ? super Double, Unit> callback;
    private final MetadataDecoder delegate;

    public MetadataCallbackDecoder(MetadataDecoder metadataDecoder, Function2<? super Metadata, ? super Double, Unit> callback) {
        this.delegate = metadataDecoder;
        this.callback = callback;
    }

    /**
     * Narrows the stored wildcard-typed callback with an unchecked cast, and returns null when the
     * constructor was given null.
     */
    public final Function2<Metadata, Double, Unit> getCallback() {
        return (Function2<Metadata, Double, Unit>) callback;
    }

    // MetadataDecoder
    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        Metadata metadata = delegate.decode(inputBuffer);

        if (metadata != null) {
            Function2<Metadata, Double, Unit> callback = getCallback();
            if (callback != null) {
                // input timestamps carry an offset of 10^12 microseconds
                callback.invoke(metadata, TimeUtils.microsToSeconds(inputBuffer.timeUs - 1000000000000L));
            }
        }

        return metadata;
    }
}
