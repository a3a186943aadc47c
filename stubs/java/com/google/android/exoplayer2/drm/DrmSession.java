/*
 * Stand-in for ExoPlayer's drm.DrmSession (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

/** A reference-counted DRM session. */
public interface DrmSession {
    int STATE_RELEASED = 0;
    int STATE_ERROR = 1;
    int STATE_OPENING = 2;
    int STATE_OPENED = 3;
    int STATE_OPENED_WITH_KEYS = 4;

    int getState();

    void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher);

    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);

    class DrmSessionException extends java.io.IOException {
        /**
         * Unlike ExoPlayer's, this exception carries only its cause, with no playback error code.
         */
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }
}
