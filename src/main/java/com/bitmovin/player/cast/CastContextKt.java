/*
 * Null-returning lookups from a CastContext to the current Cast session and its media objects,
 * each reading the session manager's current session afresh on every call. The session lookup also
 * requires the session to be connected, while the remote-client and queue lookups accept any
 * current session.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import kotlin.jvm.internal.Intrinsics;

public final class CastContextKt {
    public static final CastSession getCastSession(CastContext castContext) {
        Intrinsics.checkNotNullParameter(castContext, "<this>");
        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        // A session that exists but is not connected counts as absent here.
        if (currentCastSession == null || !currentCastSession.isConnected()) {
            return null;
        }
        return currentCastSession;
    }

    public static final MediaQueue getMediaQueue(CastContext castContext) {
        Intrinsics.checkNotNullParameter(castContext, "<this>");
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient(castContext);
        if (remoteMediaClient == null) {
            return null;
        }
        return remoteMediaClient.getMediaQueue();
    }

    public static final RemoteMediaClient getRemoteMediaClient(CastContext castContext) {
        Intrinsics.checkNotNullParameter(castContext, "<this>");
        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        // Unlike getCastSession, no connection check is made, so a client can come back for a
        // session that is not connected.
        if (currentCastSession == null) {
            return null;
        }
        return currentCastSession.getRemoteMediaClient();
    }
}
