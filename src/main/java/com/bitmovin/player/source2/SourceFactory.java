/*
 * Creates player sources from a SourceConfig and supplies the error raised when a source is used
 * before being attached to a player.
 */
package com.bitmovin.player.source2;

import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.SourceEventEmitter;

import java.util.UUID;

public final class SourceFactory {
    public static final Void throwIfNotAttached() {
        return throwNotAttachedError();
    }

    public static final Source createSource(SourceConfig sourceConfig) {
        // The random UUID suffix keeps ids distinct when the same URL is turned into several
        // sources.
        String id = sourceConfig.getUrl() + "-" + UUID.randomUUID();
        SourceEventEmitter sourceEventEmitter = new SourceEventEmitter(new Handler(Looper.getMainLooper()));
        SourceImpl sourceImpl = new SourceImpl(id, sourceConfig, sourceEventEmitter);
        // The emitter must exist before SourceImpl can take it, so its back-reference is set
        // afterwards; the returned source has no bundle and reports itself as not attached.
        sourceEventEmitter.setSource(sourceImpl);
        return sourceImpl;
    }

    private static final Void throwNotAttachedError() {
        throw new IllegalStateException("The source is not attached to any player");
    }
}
