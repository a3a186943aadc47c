/*
 * Stand-in for ExoPlayer's analytics.AnalyticsCollector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/** Holds the analytics listeners and which timeline each known media period belongs to. */
public class AnalyticsCollector {
    protected final Clock clock;
    protected final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    private final CopyOnWriteArraySet<AnalyticsListener> listeners = new CopyOnWriteArraySet<>();

    public AnalyticsCollector(Clock clock) {
        this.clock = clock;
    }

    /**
     * A null listener is added without complaint here, because CopyOnWriteArraySet allows null,
     * while ExoPlayer's collector rejects it with a NullPointerException.
     */
    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnalyticsListener listener) {
        listeners.remove(listener);
    }

    protected static final class MediaPeriodQueueTracker {
        private final Map<MediaSource.MediaPeriodId, Timeline> timelines = new HashMap<>();

        public void put(MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            timelines.put(mediaPeriodId, timeline);
        }

        public Timeline getMediaPeriodIdTimeline(MediaSource.MediaPeriodId mediaPeriodId) {
            return timelines.get(mediaPeriodId);
        }
    }
}
