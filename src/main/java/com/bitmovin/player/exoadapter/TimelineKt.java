/*
 * Locates timeline windows by the source ID carried in each window's media item and reads data
 * from them. findWindowEntry does the linear scan. findWindow and findWindowIndex build on it, and
 * requireWindow and getHlsManifest build on findWindow. getWindowAt and getSourceIdOfPeriod read a
 * window by index instead.
 */
package com.bitmovin.player.exoadapter;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Timeline.Window;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class TimelineKt {
    /**
     * Scans windows from index 0 and returns the first one whose source ID matches, paired with
     * its index, or null when the timeline is empty or nothing matches. One Window object is
     * refilled on each step, so the returned window holds the data of the match. A window whose
     * media item has no String tag makes getSourceId throw, which aborts the scan.
     */
    private static final Pair<Integer, Window> findWindowEntry(Timeline timeline, String sourceId) {
        Window window = new Window();
        int count = timeline.getWindowCount();
        if(count > 0) {
            int index = 0;
            while(true) {
                int next = index + 1;
                timeline.getWindow(index, window);
                if(Intrinsics.areEqual(MediaItemKt.getSourceId(window.mediaItem), sourceId)) {
                    return TuplesKt.to(index, window);
                }

                if(next >= count) {
                    break;
                }
                index = next;
            }
        }

        return null;
    }

    public static final Window findWindow(Timeline timeline, String source) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        Pair<Integer, Window> entry = TimelineKt.findWindowEntry(timeline, source);
        return entry == null ? null : entry.getSecond();
    }

    public static final Integer findWindowIndex(Timeline timeline, String source) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        Pair<Integer, Window> entry = TimelineKt.findWindowEntry(timeline, source);
        return entry == null ? null : entry.getFirst();
    }

    public static final HlsManifest getHlsManifest(Timeline timeline, String sourceId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        // Throws NoSuchElementException when no window has this source ID, but returns null when
        // the window exists and its manifest is not HLS.
        Object object = TimelineKt.requireWindow(timeline, sourceId).manifest;
        return object instanceof HlsManifest ? ((HlsManifest)object) : null;
    }

    private static final Window getWindow(Timeline timeline, int index) {
        Window window = new Window();
        timeline.getWindow(index, window);
        return window;
    }

    public static final String getSourceIdOfPeriod(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        // Maps the period's UID to its period, then uses the period's window index to reach the
        // window whose media item carries the source ID.
        Timeline.Period period = timeline.getPeriodByUid(mediaPeriodId.periodUid, new Timeline.Period());
        Intrinsics.checkNotNullExpressionValue(period, "getPeriodByUid(mediaPeri\u2026odUid, Timeline.Period())");
        Window window = TimelineKt.getWindow(timeline, period.windowIndex);
        Intrinsics.checkNotNullExpressionValue(window.mediaItem, "window.mediaItem");
        return MediaItemKt.getSourceId(window.mediaItem);
    }

    public static final Window getWindowAt(Timeline timeline, int index) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        // Out-of-range indices give null instead of throwing. With three windows, index 3 or -1
        // returns null, while 0 to 2 each return a freshly filled window.
        return index >= 0 && index < timeline.getWindowCount() ? TimelineKt.getWindow(timeline, index) : null;
    }

    public static final Window requireWindow(Timeline timeline, String sourceId) {
        Intrinsics.checkNotNullParameter(timeline, "<this>");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Window window = TimelineKt.findWindow(timeline, sourceId);
        if(window != null) {
            return window;
        }

        throw new NoSuchElementException(Intrinsics.stringPlus("No ExoPlayer window found for source with ID ", sourceId));
    }
}
