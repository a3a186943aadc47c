/*
 * Stand-in for ExoPlayer's drm.DefaultDrmSessionManager (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import android.os.Looper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opens sessions of one DRM scheme through a media DRM from its provider, while prepared.
 * Sessions hold their scheme data and mode; no keys are fetched or used here.
 */
public class DefaultDrmSessionManager implements DrmSessionManager {
    public static final int MODE_PLAYBACK = 0;
    public static final int MODE_QUERY = 1;
    public static final int MODE_DOWNLOAD = 2;
    public static final int MODE_RELEASE = 3;

    private final UUID uuid;
    private final ExoMediaDrm.Provider exoMediaDrmProvider;
    private final MediaDrmCallback callback;
    private final boolean multiSession;
    private final int[] useDrmSessionsForClearContentTrackTypes;
    private final List<Session> sessions = new ArrayList<>();
    private ExoMediaDrm exoMediaDrm;
    private int prepareCount;
    private int mode = MODE_PLAYBACK;
    private byte[] offlineLicenseKeySetId;

    private DefaultDrmSessionManager(UUID uuid, ExoMediaDrm.Provider exoMediaDrmProvider, MediaDrmCallback callback,
            boolean multiSession, int[] useDrmSessionsForClearContentTrackTypes) {
        this.uuid = uuid;
        this.exoMediaDrmProvider = exoMediaDrmProvider;
        this.callback = callback;
        this.multiSession = multiSession;
        this.useDrmSessionsForClearContentTrackTypes = useDrmSessionsForClearContentTrackTypes;
    }

    /** Sets the mode of new sessions, with the key set id of an offline license where there is one. */
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        // Any mode is stored here, even while sessions are open and without a key set id for query
        // or release, while ExoPlayer throws in both cases.
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }

    @Override
    public void prepare() {
        if (prepareCount++ == 0 && exoMediaDrm == null) {
            exoMediaDrm = exoMediaDrmProvider.acquireExoMediaDrm(uuid);
        }
    }

    @Override
    public void release() {
        if (prepareCount > 0 && --prepareCount == 0 && exoMediaDrm != null) {
            exoMediaDrm.release();
            exoMediaDrm = null;
        }
    }

    @Override
    public DrmSession acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        // A session is handed out here even when prepare was never called, while ExoPlayer's
        // manager throws an IllegalStateException in that case.
        if (format.drmInitData == null && !usesSessionForClearContent(format)) return null;
        // With multiSession set, every call opens a new session here, while ExoPlayer reuses an
        // open session whose scheme data are equal.
        Session session = !multiSession && !sessions.isEmpty() ? sessions.get(0) : null;
        if (session == null) {
            session = new Session(mode, offlineLicenseKeySetId);
            sessions.add(session);
        }
        session.acquire(eventDispatcher);
        return session;
    }

    @Override
    public int getCryptoType(Format format) {
        if (format.drmInitData == null) return usesSessionForClearContent(format) ? CRYPTO_TYPE_FRAMEWORK : CRYPTO_TYPE_NONE;
        for (int i = 0; i < format.drmInitData.schemeDataCount; i++) {
            if (format.drmInitData.get(i).matches(uuid)) return CRYPTO_TYPE_FRAMEWORK;
        }
        return CRYPTO_TYPE_UNSUPPORTED;
    }

    private boolean usesSessionForClearContent(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        for (int type : useDrmSessionsForClearContentTrackTypes) {
            if (type == trackType) return true;
        }
        return false;
    }

    /** A session of this manager: opened on its first reference, released on its last. */
    private final class Session implements DrmSession {
        final int mode;
        final byte[] offlineLicenseKeySetId;
        private int referenceCount;
        private int state = STATE_OPENING;

        Session(int mode, byte[] offlineLicenseKeySetId) {
            this.mode = mode;
            this.offlineLicenseKeySetId = offlineLicenseKeySetId;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher) {
            if (referenceCount++ == 0) state = STATE_OPENED;
        }

        @Override
        public void release(DrmSessionEventListener.EventDispatcher eventDispatcher) {
            if (referenceCount > 0 && --referenceCount == 0) {
                state = STATE_RELEASED;
                sessions.remove(this);
            }
        }
    }

    public static final class Builder {
        /**
         * The uuid and provider start as null here, while ExoPlayer's builder defaults to the
         * Widevine scheme and the framework media DRM provider.
         */
        private UUID uuid;
        private ExoMediaDrm.Provider exoMediaDrmProvider;
        private boolean multiSession;
        private int[] useDrmSessionsForClearContentTrackTypes = new int[0];

        public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider exoMediaDrmProvider) {
            this.uuid = uuid;
            this.exoMediaDrmProvider = exoMediaDrmProvider;
            return this;
        }

        public Builder setMultiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        /** The track types (C.TRACK_TYPE_*) whose clear content also gets a session. */
        public Builder setUseDrmSessionsForClearContent(int... useDrmSessionsForClearContentTrackTypes) {
            // Any track type is accepted here, while ExoPlayer's builder allows only the video and
            // audio track types and rejects others with an IllegalArgumentException.
            this.useDrmSessionsForClearContentTrackTypes = useDrmSessionsForClearContentTrackTypes.clone();
            return this;
        }

        public DefaultDrmSessionManager build(MediaDrmCallback mediaDrmCallback) {
            return new DefaultDrmSessionManager(uuid, exoMediaDrmProvider, mediaDrmCallback, multiSession,
                    useDrmSessionsForClearContentTrackTypes);
        }
    }
}
