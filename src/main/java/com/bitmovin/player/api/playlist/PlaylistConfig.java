/*
 * Immutable pair of a source list and its options, where the options are never null.
 */
package com.bitmovin.player.api.playlist;

import com.bitmovin.player.api.source.Source;

import java.util.List;

/**
 * The sources a player loads as one playlist, and how the playlist plays.
 */
public class PlaylistConfig {
    /**
     * The list is kept as passed, not copied.
     */
    private final List<Source> sources;
    private final PlaylistOptions options;

    public PlaylistConfig(List<Source> sources, PlaylistOptions options) {
        this.sources = sources;
        // A null argument falls back to a fresh default PlaylistOptions.
        this.options = options != null ? options : new PlaylistOptions();
    }

    public PlaylistConfig(List<Source> sources) {
        this(sources, null);
    }

    public List<Source> getSources() {
        return sources;
    }

    public PlaylistOptions getOptions() {
        return options;
    }
}
