/*
 * Holds the video, audio and text option lists plus the thumbnail entry of one piece of offline
 * content. The lists are stored and returned exactly as passed, so callers share them and any
 * change to a list shows through the getters. getThumbnailOption exposes the same object as
 * getThumbnailEntry under the public interface type.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.ThumbnailOfflineOptionEntry;

import java.util.List;

public final class ContentOptionsImpl implements ContentOptions {
    private final List<Object> audioOptions;
    private final List<Object> textOptions;
    private final ThumbnailOptionEntry thumbnailEntry;
    private final List<Object> videoOptions;

    public ContentOptionsImpl(List<Object> videoOptions, List<Object> audioOptions, List<Object> textOptions, ThumbnailOptionEntry thumbnailOptionEntry) {
        this.videoOptions = videoOptions;
        this.audioOptions = audioOptions;
        this.textOptions = textOptions;
        this.thumbnailEntry = thumbnailOptionEntry;
    }

    @Override
    public List<Object> getAudioOptions() {
        return this.audioOptions;
    }

    @Override
    public List<Object> getTextOptions() {
        return this.textOptions;
    }

    public ThumbnailOptionEntry getThumbnailEntry() {
        return this.thumbnailEntry;
    }

    @Override
    public ThumbnailOfflineOptionEntry getThumbnailOption() {
        // ThumbnailOptionEntry extends ThumbnailOfflineOptionEntry, so the internal entry is
        // returned without any conversion.
        return getThumbnailEntry();
    }

    @Override
    public List<Object> getVideoOptions() {
        return this.videoOptions;
    }
}
