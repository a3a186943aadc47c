/*
 * Stand-in for ExoPlayer's source.dash.DashMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

public class DashMediaSource {
    public static class Factory implements com.google.android.exoplayer2.source.MediaSourceFactory {
    }
    public static class ManifestCallback {
    }
    /** One window over the manifest's periods; here a single period, numbered from firstPeriodId. */
    public static class DashTimeline extends com.google.android.exoplayer2.Timeline {
        public int firstPeriodId;

        @Override public int getWindowCount() { return 1; }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            return window.set(firstPeriodId, null, null, com.google.android.exoplayer2.C.TIME_UNSET, com.google.android.exoplayer2.C.TIME_UNSET,
                    true, false, false, 0, com.google.android.exoplayer2.C.TIME_UNSET, 0, 0, 0);
        }

        @Override public int getPeriodCount() { return 1; }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            return period.set(firstPeriodId + periodIndex, firstPeriodId + periodIndex, 0, com.google.android.exoplayer2.C.TIME_UNSET, 0);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return uid instanceof Integer && (Integer) uid == firstPeriodId ? 0 : com.google.android.exoplayer2.C.INDEX_UNSET;
        }

        @Override public Object getUidOfPeriod(int periodIndex) { return firstPeriodId + periodIndex; }
    }
}
