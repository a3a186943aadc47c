/*
 * Wraps a DefaultDrmSessionManager, forwarding prepare, release and getCryptoType, and records
 * each session it acquires. For each acquired session it takes one extra reference, so the session
 * stays held until releaseSessions gives back those references, clears the record and releases the
 * wrapped manager.
 */
package com.bitmovin.player.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps ExoPlayer's DrmSessionManager instance to keep track of all opened DrmSession acquired by
 * the DrmSessionManager.
 */
public final class SessionTrackingDrmSessionManager implements DrmSessionManager {
    private final DefaultDrmSessionManager manager;
    /**
     * This list only grows through acquireSession and is emptied only by releaseSessions.
     */
    private final List<DrmSession> sessions;

    public SessionTrackingDrmSessionManager(DefaultDrmSessionManager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
        this.sessions = new ArrayList<>();
    }

    /**
     * Releases all tracked sessions and then releases the wrapped
     * {@link com.google.android.exoplayer2.drm.DefaultDrmSessionManager}.
     */
    public void releaseSessions() {
        for (DrmSession session : sessions) {
            // Each call here balances the extra acquire made in acquireSession. Null is passed as
            // the event dispatcher.
            session.release(null);
        }
        sessions.clear();
        // The wrapped manager is released only after all tracked sessions have been released.
        release();
    }

    @Override
    public DrmSession acquireSession(
            Looper playbackLooper,
            DrmSessionEventListener.EventDispatcher eventDispatcher,
            Format format) {
        Intrinsics.checkNotNullParameter(playbackLooper, "playbackLooper");
        Intrinsics.checkNotNullParameter(format, "format");
        DrmSession session = manager.acquireSession(playbackLooper, eventDispatcher, format);
        // A null session, which the wrapped manager can return, is neither acquired nor tracked.
        if (session != null) {
            // This adds a reference on top of the one handed to the caller, so releases by the
            // caller alone do not drop the session's last reference.
            session.acquire(eventDispatcher);
            sessions.add(session);
        }
        return session;
    }

    @Override
    public void prepare() {
        manager.prepare();
    }

    @Override
    public void release() {
        manager.release();
    }

    @Override
    public int getCryptoType(Format format) {
        Intrinsics.checkNotNullParameter(format, "p0");
        return manager.getCryptoType(format);
    }
}
