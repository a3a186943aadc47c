/*
 * Builds a period holder for a media source and period uid. It creates the underlying period with
 * a fresh sample allocator and wraps it together with the creation and idle callbacks. It also
 * strips one layer of WrappedMediaPeriod so that callers can hand the original period back to its
 * source.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.http.SampleAllocator;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaPeriodFactory {

    @NotNull
    public static final MediaPeriodWrapper createPeriodHolder(@NotNull MediaSource mediaSource, @NotNull Object periodUid,
                                                              @NotNull Function1<? super MediaPeriod, Unit> onCreated,
                                                              @NotNull Function0<Unit> onSourcesIdle) {
        return MediaPeriodFactory.createPeriodHolderImpl(mediaSource, periodUid, onCreated, onSourcesIdle);
    }

    /**
     * Only one wrapping level is removed; any period that is not a WrappedMediaPeriod is returned
     * unchanged.
     */
    private static final MediaPeriod unwrapWrappedPeriod(MediaPeriod mediaPeriod) {
        if (mediaPeriod instanceof WrappedMediaPeriod) {
            WrappedMediaPeriod wrapper = (WrappedMediaPeriod) mediaPeriod;
            return wrapper.getBasePeriod();
        }
        return mediaPeriod;
    }

    public static final MediaPeriod unwrapPeriod(MediaPeriod mediaPeriod) {
        return MediaPeriodFactory.unwrapWrappedPeriod(mediaPeriod);
    }

    @NotNull
    private static final MediaPeriodWrapper createPeriodHolderImpl(@NotNull MediaSource mediaSource, @NotNull Object periodUid,
                                                                   @NotNull Function1<? super MediaPeriod, Unit> onCreated,
                                                                   @NotNull Function0<Unit> onSourcesIdle) {
        // The id carries only the period uid, with no window sequence number or ad group.
        final MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId(periodUid);
        // A new allocator is made for every holder, and that same instance goes both to the period
        // and to the wrapper.
        final SampleAllocator allocator = new SampleAllocator();
        // The underlying period is always created at start position 0.
        final MediaPeriod period = mediaSource.createPeriod(id, allocator, /* startPosition = */ 0L);
        return MediaPeriodWrapperFactory.create(period, allocator, id, onCreated, onSourcesIdle);
    }
}
