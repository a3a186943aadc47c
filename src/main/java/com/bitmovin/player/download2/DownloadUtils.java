/*
 * Gives each download a relative weight for progress averaging and builds the tracker, its handler
 * thread and its handlers. The weight depends on the MIME type and on the track index of the first
 * stream key.
 */
package com.bitmovin.player.download2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bitmovin.player.download.VariantStreamKey;
import com.bitmovin.player.download3.DownloadManagerWrapper;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class DownloadUtils {

    // Relative weight of a download when averaging the overall progress
    public static final int getDownloadWeight(Download download) {
        // A WebVTT request weighs 1, whatever its stream keys say.
        if (Objects.equals(download.request.mimeType, MimeTypeCatalog.Catalog.WebVtt.getMimeType())) {
            return 1;
        }
        List<StreamKey> streamKeys = download.request.streamKeys;
        // Only the first stream key is read; an empty list, or a first key that is not a
        // VariantStreamKey, falls through to the default of 5.
        Object key = CollectionsKt.firstOrNull(streamKeys);
        VariantStreamKey streamKey = key instanceof VariantStreamKey ? (VariantStreamKey) key : null;
        if (streamKey != null) {
            Integer num = null;
            int trackIndex = streamKey.getTrackIndex();
            // Track index 1 gives 4, 2 gives 10 and 3 gives 1; any other index leaves num null and
            // the default of 5 applies.
            if (trackIndex != 1) {
                if (trackIndex != 2) {
                    if (trackIndex == 3) {
                        num = Integer.valueOf(1);
                    }
                } else {
                    num = Integer.valueOf(10);
                }
            } else {
                num = Integer.valueOf(4);
            }
            if (num != null) {
                return num;
            }
        }
        return 5;
    }

    public static final DownloadProgressTracker createDownloadTracker(DownloadManagerWrapper downloadManager, long updateIntervalMs) {
        return new DownloadProgressTracker(downloadManager, updateIntervalMs);
    }

    /**
     * Returns the thread unstarted; the caller must start it before asking for its looper.
     */
    public static final HandlerThread createHandlerThread(String name) {
        return new HandlerThread(name);
    }

    public static final Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
