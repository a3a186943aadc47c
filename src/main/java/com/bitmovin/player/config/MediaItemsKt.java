/*
 * Converts a managed source into an ExoPlayer MediaItem, built from the source's config and the
 * given stream keys.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.source2.ManagedSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class MediaItemsKt {
    public static final MediaItem toMediaItem(ManagedSource receiver, List<? extends StreamKey> streamKeys)
    {
        MediaItem.Builder builder = SourceMediaItemBuilder.createMediaItemBuilder(receiver.getConfig(), streamKeys);
        // The source id becomes the item's tag, which ExoPlayer exposes on the item's local
        // configuration and timeline windows.
        builder.setTag(receiver.getId());
        return builder.build();
    }
}
