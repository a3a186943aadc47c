/*
 * Static creation point for MediaPeriodWrapper: it null-checks every argument and passes each
 * unchanged to the constructor, which checks them again. The wrapper it returns has not started
 * preparing; that begins with prepareMediaPeriod or with the player's prepare call.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.http.SampleAllocator;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPeriodWrapperFactory {
    public static final MediaPeriodWrapper create(MediaPeriod mediaPeriod, SampleAllocator lateinitAllocator, MediaSource.MediaPeriodId internalMediaPeriodId, Function1<? super MediaPeriod, Unit> onInternallyPrepared, Function0<Unit> onContinueLoadingRequested) {
        Intrinsics.checkNotNullParameter(mediaPeriod, "mediaPeriod");
        Intrinsics.checkNotNullParameter(lateinitAllocator, "lateinitAllocator");
        Intrinsics.checkNotNullParameter(internalMediaPeriodId, "internalMediaPeriodId");
        Intrinsics.checkNotNullParameter(onInternallyPrepared, "onInternallyPrepared");
        Intrinsics.checkNotNullParameter(onContinueLoadingRequested, "onContinueLoadingRequested");
        return new MediaPeriodWrapper(mediaPeriod, lateinitAllocator, internalMediaPeriodId, onInternallyPrepared, onContinueLoadingRequested);
    }
}
