/*
 * Creates a MediaItem.Builder preset with a SourceConfig's URL and MIME type, and adds stream keys
 * when a list is given. Callers can still change the builder before calling build.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.api.source.SourceConfig;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class SourceMediaItemBuilder {

    private static final MediaItem.Builder applySourceConfig(MediaItem.Builder builder, SourceConfig sourceConfig) {
        builder.setUri(sourceConfig.getUrl());
        builder.setMimeType(SourceJsonSerializer.getMimeType(sourceConfig));
        return builder;
    }

    public static final MediaItem.Builder createMediaItemBuilder(SourceConfig sourceConfig, List<? extends StreamKey> list) {
        MediaItem.Builder builder = applySourceConfig(new MediaItem.Builder(), sourceConfig);
        // A null list leaves the stream keys unset; an empty list is still passed on.
        if (list != null) {
            builder.setStreamKeys((List) list);
        }
        return builder;
    }
}
