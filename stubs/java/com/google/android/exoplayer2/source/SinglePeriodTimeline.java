/*
 * Stand-in for ExoPlayer's source.SinglePeriodTimeline (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

/** One window holding one period, with the manifest it was made from. */
public final class SinglePeriodTimeline extends Timeline {
    private static final Object UID = new Object();
    private final long durationUs;
    private final boolean isSeekable;
    private final boolean isDynamic;
    private final boolean isLive;
    private final Object manifest;
    private final MediaItem mediaItem;

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic, boolean isLive, Object manifest,
            MediaItem mediaItem) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // Here defaultPositionProjectionUs is ignored and the default start is always 0, whereas
        // ExoPlayer moves a dynamic window's default position forward by it.
        return window.set(UID, mediaItem, manifest, C.TIME_UNSET, C.TIME_UNSET, isSeekable, isDynamic, isLive, 0,
                durationUs, 0, 0, 0);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return period.set(setIds ? UID : null, setIds ? UID : null, 0, durationUs, 0);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return UID.equals(uid) ? 0 : C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return UID;
    }
}
