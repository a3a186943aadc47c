/*
 * Reads the source ID that is attached to a media item as a String tag. A missing playback
 * properties object, a missing tag or a non-String tag each end in a NullPointerException with a
 * fixed message.
 */
package com.bitmovin.player.exoadapter;

import com.google.android.exoplayer2.MediaItem;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemKt {
    public static final String getSourceId(MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "<this>");
        MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;
        Object object = playbackProperties == null ? null : playbackProperties.tag;
        String sourceId = object instanceof String ? (String) object : null;
        Objects.requireNonNull(sourceId, "MediaItem has no source ID attached as a tag");
        return sourceId;
    }
}
