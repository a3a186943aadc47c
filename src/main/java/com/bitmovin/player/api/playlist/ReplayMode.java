/*
 * Replay starting points; LastSource is the only choice besides none.
 */
package com.bitmovin.player.api.playlist;

/**
 * Where a finished playlist starts again when replayed; without one it starts at the first source.
 */
public enum ReplayMode {
    LastSource
}
