/*
 * Reads a playlist's sources and seeks to a time within a given source.
 */
package com.bitmovin.player.api.playlist;

import com.bitmovin.player.api.source.Source;

import java.util.List;

/**
 * The sources of the loaded playlist, and seeking across them.
 */
public interface PlaylistApi {
    List<? extends Source> getSources();

    void seek(Source source, double time);
}
