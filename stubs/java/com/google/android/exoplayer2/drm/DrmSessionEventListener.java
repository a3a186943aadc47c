/*
 * Stand-in for ExoPlayer's drm.DrmSessionEventListener (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import android.os.Handler;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.concurrent.CopyOnWriteArrayList;

/** Receives DRM session events; each does nothing unless overridden. */
public interface DrmSessionEventListener {
    default void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
    }

    /** Hands events to listeners, each on its handler, with the window and period they concern. */
    class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        private final CopyOnWriteArrayList<Object[]> listeners;

        public EventDispatcher() {
            this(new CopyOnWriteArrayList<Object[]>(), 0, null);
        }

        private EventDispatcher(CopyOnWriteArrayList<Object[]> listeners, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public EventDispatcher withParameters(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            return new EventDispatcher(listeners, windowIndex, mediaPeriodId);
        }

        public void addEventListener(Handler handler, DrmSessionEventListener eventListener) {
            listeners.add(new Object[] {handler, eventListener});
        }

        public void removeEventListener(DrmSessionEventListener eventListener) {
            for (Object[] entry : listeners) {
                if (entry[1] == eventListener) listeners.remove(entry);
            }
        }

        public void drmSessionManagerError(Exception error) {
            // This stub always posts to the handler, even on the handler's own thread, where
            // ExoPlayer's runs the listener at once.
            for (Object[] entry : listeners) {
                DrmSessionEventListener listener = (DrmSessionEventListener) entry[1];
                ((Handler) entry[0]).post(() -> listener.onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
            }
        }
    }
}
