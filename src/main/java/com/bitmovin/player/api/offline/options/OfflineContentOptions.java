/*
 * Read-only view of the downloadable choices. The lists are wildcard-typed, so callers must cast
 * each entry to its entry interface.
 */
package com.bitmovin.player.api.offline.options;

import java.util.List;

/**
 * What of a piece of offline content can be downloaded: its video, audio and text options, and
 * its thumbnails.
 */
public interface OfflineContentOptions {
    List<?> getVideoOptions();

    List<?> getAudioOptions();

    List<?> getTextOptions();

    ThumbnailOfflineOptionEntry getThumbnailOption();
}
