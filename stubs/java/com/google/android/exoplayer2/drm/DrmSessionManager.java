/*
 * Stand-in for ExoPlayer's drm.DrmSessionManager (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import android.os.Looper;
import com.google.android.exoplayer2.Format;

/** Hands out DRM sessions for the formats that need one. */
public interface DrmSessionManager {
    /** A manager for clear content only: it opens no session and reports no crypto support. */
    DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager() {
        @Override
        public DrmSession acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
            // This stub gives null even for encrypted formats, where ExoPlayer's returns a session
            // in the error state with an unsupported-scheme error.
            return null;
        }

        @Override
        public int getCryptoType(Format format) {
            return format.drmInitData == null ? CRYPTO_TYPE_NONE : CRYPTO_TYPE_UNSUPPORTED;
        }
    };

    int CRYPTO_TYPE_NONE = 0;
    int CRYPTO_TYPE_UNSUPPORTED = 1;
    int CRYPTO_TYPE_FRAMEWORK = 2;

    default void prepare() {
    }

    default void release() {
    }

    /** A session for the format, or null when it needs none. */
    DrmSession acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format);

    int getCryptoType(Format format);
}
