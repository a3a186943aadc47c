/*
 * Stand-in for ExoPlayer's source.MediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

/** A source of media: it is prepared by callers, reports timelines and creates periods. */
public interface MediaSource {
    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }

        public MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
            return periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(newPeriodUid);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MediaPeriodId && periodUid.equals(((MediaPeriodId) o).periodUid);
        }

        @Override
        public int hashCode() {
            return periodUid.hashCode();
        }
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener);

    void removeDrmEventListener(DrmSessionEventListener eventListener);

    MediaItem getMediaItem();

    void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener);

    /**
     * Equality and the hash here rest on the period uid alone, unlike ExoPlayer, whose ids also
     * compare the ad group, ad index, window sequence number and next ad group.
     */
    void maybeThrowSourceInfoRefreshError() throws java.io.IOException;

    void enable(MediaSourceCaller caller);

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void releasePeriod(MediaPeriod mediaPeriod);

    void disable(MediaSourceCaller caller);

    void releaseSource(MediaSourceCaller caller);
}
