/*
 * Two steady states and two in-between ones for a receiver link.
 */
package com.bitmovin.player.connection;

/**
 * Where a link to a remote (cast) receiver stands.
 */
public enum ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
