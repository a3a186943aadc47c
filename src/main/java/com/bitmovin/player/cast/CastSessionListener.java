/*
 * Adapter from the Cast framework's untyped SessionManagerListener callbacks to CastSession-typed
 * hooks. Each on… callback casts the Session to CastSession and forwards its other arguments
 * unchanged to the matching handle… method. The hooks do nothing beyond rejecting null arguments,
 * so subclasses override only the events they need.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class CastSessionListener implements SessionManagerListener {
    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionEnded(Session session, int error) {
        // The cast throws ClassCastException if a session that is not a CastSession arrives. A
        // null session passes the cast and is rejected by the hook's null check instead.
        handleSessionEnded((CastSession) session, error);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionEnding(Session session) {
        handleSessionEnding((CastSession) session);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResumeFailed(Session session, int error) {
        handleSessionResumeFailed((CastSession) session, error);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResumed(Session session, boolean wasSuspended) {
        handleSessionResumed((CastSession) session, wasSuspended);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionResuming(Session session, String sessionId) {
        handleSessionResuming((CastSession) session, sessionId);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionStartFailed(Session session, int error) {
        handleSessionStartFailed((CastSession) session, error);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionStarting(Session session) {
        handleSessionStarting((CastSession) session);
    }

    @Override // com.google.android.gms.cast.framework.SessionManagerListener
    public void onSessionSuspended(Session session, int reason) {
        handleSessionSuspended((CastSession) session, reason);
    }

    /**
     * A subclass override that does not call super also skips this null check.
     */
    public void handleSessionEnding(CastSession castSession) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    public void handleSessionEnded(CastSession castSession, int error) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    /**
     * Both the session and the session id must be non-null; the other hooks check only the
     * session.
     */
    public void handleSessionResuming(CastSession castSession, String sessionId) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    }

    public void handleSessionResumed(CastSession castSession, boolean wasSuspended) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    public void handleSessionStarting(CastSession castSession) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    /**
     * The int error and reason codes given to the failure, end and suspend hooks come straight
     * from the framework and are not inspected here.
     */
    public void handleSessionResumeFailed(CastSession castSession, int error) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    public void handleSessionStartFailed(CastSession castSession, int error) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }

    public void handleSessionSuspended(CastSession castSession, int reason) {
        Intrinsics.checkNotNullParameter(castSession, "castSession");
    }
}
