/*
 * Wraps one thumbnail URL as a Track. The URL serves as both its URL and its id, and the track
 * always reports itself as the default.
 */
package com.bitmovin.player.api.media.thumbnail;

import com.bitmovin.player.api.media.Track;

/**
 * The thumbnail track of a source, named by the URL it is loaded from.
 */
public class ThumbnailTrack implements Track {
    private final String url;

    public ThumbnailTrack(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * A source has one thumbnail track, so its URL identifies it.
     */
    @Override
    public String getId() {
        return url;
    }

    @Override
    public String getLabel() {
        // No label is ever given, so callers must accept null.
        return null;
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
