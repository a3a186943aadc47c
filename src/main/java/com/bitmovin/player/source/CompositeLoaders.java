/*
 * Static entry point that null-checks the loaders array and wraps it in a new CompositeLoader,
 * whose rebuffering flag starts enabled.
 */
package com.bitmovin.player.source;

import com.google.android.exoplayer2.source.SequenceableLoader;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeLoaders {
    public static final CompositeLoader createCompositeLoader(SequenceableLoader[] loaders) {
        Intrinsics.checkNotNullParameter(loaders, "loaders");
        return new CompositeLoader(loaders);
    }
}
