/*
 * Stand-in for ExoPlayer's source.MediaSourceEventListener (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;
import java.util.concurrent.CopyOnWriteArrayList;

/** Receives a source's load events; each does nothing unless overridden. */
public interface MediaSourceEventListener {
    default void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    /** Hands events to listeners, each on its handler, with the window and period they concern. */
    class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        private final CopyOnWriteArrayList<Object[]> listeners;
        private final long mediaTimeOffsetMs;

        public EventDispatcher() {
            this(new CopyOnWriteArrayList<Object[]>(), 0, null, 0);
        }

        private EventDispatcher(CopyOnWriteArrayList<Object[]> listeners, int windowIndex,
                MediaSource.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        public EventDispatcher withParameters(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            return new EventDispatcher(listeners, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
        }

        public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
            listeners.add(new Object[] {handler, eventListener});
        }

        public void removeEventListener(MediaSourceEventListener eventListener) {
            for (Object[] entry : listeners) {
                if (entry[1] == eventListener) listeners.remove(entry);
            }
        }

        /**
         * The load data goes out exactly as given and mediaTimeOffsetMs is never applied, unlike
         * ExoPlayer, which shifts the media start and end times by that offset first.
         */
        public void downstreamFormatChanged(MediaLoadData mediaLoadData) {
            for (Object[] entry : listeners) {
                MediaSourceEventListener listener = (MediaSourceEventListener) entry[1];
                ((Handler) entry[0]).post(() -> listener.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData));
            }
        }
    }
}
