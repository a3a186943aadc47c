/*
 * Builds ExoPlayer DownloadHelper instances in three ways. One wraps an already created media
 * source, using caller-chosen track parameters and renderer capabilities. The other two wrap a URI
 * and mime type in a new MediaItem and let DownloadHelper create the source.
 */
package com.bitmovin.player.download3;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DownloadHelperFactory {
    public static final DownloadHelper createHelper(MediaItem mediaItem, MediaSource mediaSource,
            DefaultTrackSelector.Parameters trackSelectorParameters, RendererCapabilities[] rendererCapabilities) {
        // Nothing here is prepared; the caller must still prepare the returned helper.
        return new DownloadHelper(
                mediaItem,
                mediaSource,
                trackSelectorParameters,
                rendererCapabilities);
    }

    public static final DownloadHelper createHelperWithFactory(Uri sourceUri, String downloadType, Context context,
            DataSource.Factory dataSourceFactory) {
        // Uses the context-free default track selector parameters, renderers from
        // DefaultRenderersFactory, and the caller's data source factory, and passes null for the
        // last argument.
        return DownloadHelper.forMediaItem(
                new MediaItem.Builder()
                        .setUri(sourceUri)
                        .setMimeType(downloadType).build(),
                DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
                new DefaultRenderersFactory(context),
                dataSourceFactory,
                null);
    }

    public static final DownloadHelper createHelperForUri(Uri sourceUri, String downloadType, Context context) {
        // Unlike createHelperWithFactory, no data source factory is passed, so DownloadHelper
        // picks its own defaults from the context.
        return DownloadHelper.forMediaItem(
                context,
                new MediaItem.Builder()
                        .setUri(sourceUri)
                        .setMimeType(downloadType)
                        .build());
    }
}
