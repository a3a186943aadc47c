/*
 * Chooses the offline downloader implementation for a piece of offline content from its source
 * type, and lists the deserializers for persisted track states. Progressive sources get an
 * OfflineContentHandler. Smooth, Dash and Hls sources all share OfflineDownloadHandler and differ
 * only in the MIME type passed from MimeTypeCatalog. Any other type throws
 * NoWhenBranchMatchedException.
 */
package com.bitmovin.player.download;

import android.content.Context;

import com.bitmovin.player.download2.AbstractOfflineDownloader;
import com.bitmovin.player.download2.OfflineContentProcessor;
import com.bitmovin.player.download2.OfflineDownloadHandler;
import com.bitmovin.player.offline.handler.OfflineContentHandler;
import com.bitmovin.player.manifeststate.DashTrackState;
import com.bitmovin.player.manifeststate.HlsTrackState;
import com.bitmovin.player.manifeststate.SmoothTrackState;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.state.ProgressiveTrackState;
import com.bitmovin.player.offline.state.ThumbnailTrackState;
import com.bitmovin.player.offline.state.Persistable.Deserializer;
import com.bitmovin.player.util.MimeTypeCatalog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DownloaderFactory {
    static {
        new DownloaderFactory();
    }

    /**
     * One deserializer per track-state kind: Dash, HLS, Smooth, progressive and thumbnail. Adding
     * a new track-state type means adding its factory here.
     */
    public static final Deserializer[] PARSERS = new Deserializer[]{
        DashTrackState.factory,
        HlsTrackState.factory,
        SmoothTrackState.factory,
        ProgressiveTrackState.factory,
        ThumbnailTrackState.factory,
    };

    private DownloaderFactory() {
    }

    /**
     * All three arguments must be non-null. The result is built as an AbstractOfflineDownloader
     * and returned as an OfflineContentProcessor.
     */
    public static final OfflineContentProcessor createDownloader(OfflineContent offlineContent, String userAgent, Context context) {
        Intrinsics.checkNotNullParameter(offlineContent, "offlineContent");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        Intrinsics.checkNotNullParameter(context, "context");

        AbstractOfflineDownloader offlineDownloadHandler;

        // The choice depends only on the source config's type. The same userAgent and context are
        // passed to every handler.
        switch(offlineContent.getSourceConfig().getType()) {
            case Progressive:
                offlineDownloadHandler = new OfflineContentHandler(offlineContent, userAgent, context);
                break;
            case Smooth:
                offlineDownloadHandler = new OfflineDownloadHandler(offlineContent, userAgent, context, MimeTypeCatalog.SmoothStreaming);
                break;
            case Dash:
                offlineDownloadHandler = new OfflineDownloadHandler(offlineContent, userAgent, context, MimeTypeCatalog.Dash);
                break;
            case Hls:
                offlineDownloadHandler = new OfflineDownloadHandler(offlineContent, userAgent, context, MimeTypeCatalog.Hls);
                break;
            // Source types without a branch here are rejected rather than falling back to a
            // default handler.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return offlineDownloadHandler;
    }
}
