/*
 * Wraps a ReadingPeriodTracker inside an ExoPlayer AnalyticsCollector. The two tracker methods
 * pass straight through to the injected tracker, and getWindowIndexForRenderer combines that
 * tracker's period id for a renderer with the collector's media period queue to find which
 * timeline window the renderer is reading.
 */
package com.bitmovin.player.analytics;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.ReadingPeriodTracker;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Clock;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingPeriodCollector extends AnalyticsCollector implements ReadingPeriodTracker {
    private final ReadingPeriodTracker readingPeriodTracker;

    @Inject
    public ReadingPeriodCollector(ReadingPeriodTracker readingPeriodTracker) {
        // The collector timestamps its analytics events with the system clock.
        super(Clock.DEFAULT);
        // Fails at construction on a null tracker, since every method below dereferences it.
        Intrinsics.checkNotNullParameter(readingPeriodTracker, "readingPeriodTracker");
        this.readingPeriodTracker = readingPeriodTracker;
    }

    /**
     * Returns null when the renderer has no recorded period, when the queue knows no timeline for
     * that period, or when the timeline has no period for its uid; e.g. a period id whose uid
     * resolves to a period in window 2 yields 2.
     */
    @Nullable
    public final Integer getWindowIndexForRenderer(int rendererIndex) {
        MediaSource.MediaPeriodId mediaPeriodId = readingPeriodTracker.getReadingPeriodIdForRenderer(rendererIndex);
        if (mediaPeriodId == null) {
            return null;
        }
        Timeline timeline = this.mediaPeriodQueueTracker.getMediaPeriodIdTimeline(mediaPeriodId);
        Timeline.Period period = timeline != null ? timeline.getPeriodByUid(mediaPeriodId.periodUid, new Timeline.Period()) : null;
        if (period != null) {
            return Integer.valueOf(period.windowIndex);
        }
        return null;
    }

    @Nullable
    @Override
    public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int rendererIndex) {
        return readingPeriodTracker.getReadingPeriodIdForRenderer(rendererIndex);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int rendererIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        readingPeriodTracker.updateReadingPeriodIdForRenderer(rendererIndex, mediaPeriodId);
    }
}
