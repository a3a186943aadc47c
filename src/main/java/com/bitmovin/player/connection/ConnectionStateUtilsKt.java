/*
 * Tells whether a connection state counts as active, meaning Connected or Connecting, for callers
 * that treat both alike.
 */
package com.bitmovin.player.connection;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateUtilsKt
{
    public static final boolean isConnectingOrConnected(final ConnectionState connectionState) {
        Intrinsics.checkNotNullParameter((Object)connectionState, "<this>");
        return connectionState == ConnectionState.Connected || connectionState == ConnectionState.Connecting;
    }
}
