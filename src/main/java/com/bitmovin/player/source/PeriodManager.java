/*
 * Keeps one period holder per period uid in an insertion-ordered map, created on first request and
 * removed on release. New holders carry callbacks that report period creation and source idleness
 * to the source listener, tagged with the uid. Each new timeline is stored so that, when
 * auto-prepare is on, the first period can be prepared once the timeline goes from unknown or
 * empty to having periods.
 */
package com.bitmovin.player.source;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PeriodManager {

    private final MediaSource mediaSource;
    private final Map<Object, MediaPeriodWrapper> periodsByUid;
    private final SourceEventListener mediaSourceListener;
    // Whether the first period is prepared automatically once a timeline is known
    private final boolean autoPrepare;
    /**
     * Stays null until the first updateTimeline call.
     */
    private Timeline timeline;

    public PeriodManager(MediaSource mediaSource, SourceEventListener mediaSourceListener, boolean autoPrepare) {
        this.mediaSource = mediaSource;
        this.mediaSourceListener = mediaSourceListener;
        this.autoPrepare = autoPrepare;
        this.periodsByUid = new LinkedHashMap<>();
    }

    public final void updateTimeline(@Nullable Timeline timeline) {
        final Timeline previousTimeline = this.timeline;

        this.timeline = timeline;

        // Example: null → 2 periods prepares period 0; 2 → 3 periods does nothing; 0 → 1 period
        // prepares again.
        final boolean isEmpty = previousTimeline == null || previousTimeline.getPeriodCount() == 0;
        // Prepare the first period when the previous timeline was unknown or empty and the new one has periods
        if (isEmpty && timeline != null && timeline.getPeriodCount() > 0) {
            prepareFirstPeriod();
        }
    }

    /**
     * Holders are keyed by uid alone, so two period ids with the same uid share one holder.
     */
    public synchronized void createPeriod(@NotNull MediaSource.MediaPeriodId externalMediaPeriodId, @NotNull Allocator allocator, long startPosition) {
        final Object periodUid = externalMediaPeriodId.periodUid;
        final MediaPeriodWrapper sourcePeriodHolder = this.getOrCreatePeriodHolder(periodUid);

        sourcePeriodHolder.prepareAllocator(externalMediaPeriodId, allocator, startPosition);
    }

    @NotNull
    public final MediaPeriodWrapper getPeriodHolder(@NotNull MediaSource.MediaPeriodId mediaPeriodId) {
        final Object periodUid = mediaPeriodId.periodUid;
        return this.getOrCreatePeriodHolder(periodUid);
    }

    public synchronized void releasePeriod(@NotNull MediaPeriod mediaPeriod) {
        // The inner source created the unwrapped base period, so that is what it must be given
        // back.
        mediaSource.releasePeriod(MediaPeriodFactory.unwrapPeriod(mediaPeriod));
        // Only a MediaPeriodWrapper removes its map entry; any other period is passed to the
        // source without touching the map.
        if (mediaPeriod instanceof MediaPeriodWrapper) {
            final MediaPeriodWrapper mediaPeriodWrapper = (MediaPeriodWrapper) mediaPeriod;
            this.periodsByUid.remove(mediaPeriodWrapper.getMediaPeriodId().periodUid);
        }
    }

    @NotNull
    private MediaPeriodWrapper getPeriodHolderForIndex(int index) {
        final Timeline t = this.timeline;
        if (t == null) {
            // Reached when the first period is requested before any timeline has been set.
            throw new IllegalStateException("Can not create a period for index, if no timeline is known".toString());
        }
        final Object uid = t.getUidOfPeriod(index);
        return getOrCreatePeriodHolder(uid);
    }

    // Returns the cached period holder for the uid, creating it on first use
    @NotNull
    private synchronized MediaPeriodWrapper getOrCreatePeriodHolder(@NotNull Object periodUid) {
        MediaPeriodWrapper sourcePeriodHolder = this.periodsByUid.get(periodUid);
        if (sourcePeriodHolder == null) {
            // The uid is captured so that each creation event identifies its period.
            final Function1<MediaPeriod, Unit> onPeriodCreated = mediaPeriod -> {
                mediaSourceListener.onMediaPeriodCreated(periodUid, mediaPeriod);
                return Unit.INSTANCE;
            };
            Function0<Unit> onSourcesIdle = () -> {
                mediaSourceListener.onSourcesIdle();
                return Unit.INSTANCE;
            };
            sourcePeriodHolder = MediaPeriodFactory.createPeriodHolder(mediaSource, periodUid, onPeriodCreated, onSourcesIdle);
            this.periodsByUid.put(periodUid, sourcePeriodHolder);
        }

        return sourcePeriodHolder;
    }

    private synchronized void prepareFirstPeriod() {
        if (!this.autoPrepare) {
            return;
        }

        // Index 0 is resolved through the current timeline, which the caller has just checked has
        // at least one period.
        final MediaPeriodWrapper periodHolder = this.getPeriodHolderForIndex(0);
        // Prepares with the default start position; 0L is only a placeholder for the defaulted argument
        MediaPeriodWrapper.prepareMediaPeriod$default(periodHolder, 0L, 1, null);
    }
}
