package com.bitmovin.player.connection;

import kotlin.f.b.n;

public final class ConnectionStateUtilsKt
{
    /**
     * True for both Connected and Connecting, so a link that is still being established already
     * counts.
     */
    public static final boolean isConnectingOrConnected(final ConnectionState connectionState) {
        n.d((Object)connectionState, "<this>");
        return connectionState == ConnectionState.Connected || connectionState == ConnectionState.Connecting;
    }
}
