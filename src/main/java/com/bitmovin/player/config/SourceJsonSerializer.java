/*
 * Maps a SourceConfig to an ExoPlayer MediaItem. The source type picks a MIME type from
 * MimeTypeCatalog. createMediaItem hands the URI, the MIME type and the optional stream keys to
 * SourceMediaItemBuilder and builds the result.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SourceJsonSerializer {
    public static final String getMimeType(SourceConfig sourceConfig) {
        SourceType type = sourceConfig.getType();
        String mimeType;
        switch (type) {
            case Dash:
                mimeType = MimeTypeCatalog.Dash.getValue();
                break;
            case Hls:
                mimeType = MimeTypeCatalog.Hls.getValue();
                break;
            case Smooth:
                mimeType = MimeTypeCatalog.SmoothStreaming.getValue();
                break;
            case Progressive:
                // Progressive sources are always labelled as MP4, whatever their URL points to.
                mimeType = MimeTypeCatalog.Container.Mp4.getValue();
                break;
            // Any type outside the four handled cases throws, so no MediaItem is ever built
            // without a MIME type.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return mimeType;
    }

    public static final MediaItem createMediaItem(SourceConfig sourceConfig, List<? extends StreamKey> list) {
        return SourceMediaItemBuilder.createMediaItemBuilder(sourceConfig, list).build();
    }
}
