/*
 * Immutable playlist settings, defaulting to no preloading and no replay mode.
 */
package com.bitmovin.player.api.playlist;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * How a playlist is played: whether all sources are preloaded, and where a replay starts.
 */
public final class PlaylistOptions {
    private final boolean preloadAllSources;
    private final ReplayMode replayMode;

    public PlaylistOptions(boolean preloadAllSources, ReplayMode replayMode) {
        this.preloadAllSources = preloadAllSources;
        this.replayMode = replayMode;
    }

    // Default-argument bridge: each set bit of the mask marks that argument as omitted.
    public PlaylistOptions(boolean preloadAllSources, ReplayMode replayMode, int mask, DefaultConstructorMarker marker) {
        // Bit 1 forces preloadAllSources to false, and bit 2 forces replayMode to null. Example:
        // mask 1 with true and LastSource gives false and LastSource, while mask 3 matches the
        // no-argument constructor.
        this((mask & 1) == 0 && preloadAllSources, (mask & 2) != 0 ? null : replayMode);
    }

    public PlaylistOptions() {
        this(false, null);
    }

    public boolean getPreloadAllSources() {
        return preloadAllSources;
    }

    public ReplayMode getReplayMode() {
        return replayMode;
    }
}
