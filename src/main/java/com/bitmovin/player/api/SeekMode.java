/*
 * Seek landing options: exact, or the closest, previous or next sync frame.
 */
package com.bitmovin.player.api;

/**
 * Where a seek lands: exactly, or on a sync frame near the target.
 */
public enum SeekMode {
    Exact,
    ClosestSync,
    PreviousSync,
    NextSync
}
