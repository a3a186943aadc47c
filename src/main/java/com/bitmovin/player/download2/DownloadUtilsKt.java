/*
 * Static helpers for offline downloads. They build cache keys by appending a suffix or a formatted
 * stream key to an offline content's folder path. They also translate numeric download state codes
 * into option-entry states, and build a one-entry video option group as a placeholder. The last
 * helper creates a Handler on a HandlerThread's looper. Every key helper goes through
 * prependFolder, so each key starts with the content path from OfflineFiles.
 */
package com.bitmovin.player.download2;

import android.os.Handler;
import android.os.HandlerThread;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline2.ContentOptions;
import com.bitmovin.player.offline2.ContentOptionsImpl;
import com.bitmovin.player.offline2.ThumbnailOptionEntry;
import com.bitmovin.player.offline2.VideoOptionEntry;
import com.bitmovin.player.download.OfflineFiles;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.UUID;

import kotlin.collections.CollectionsKt;

public final class DownloadUtilsKt {
    public static final String keyForFolder(String suffix, OfflineContent offlineContent) {
        return prependFolder(suffix, offlineContent);
    }

    /**
     * Joins the three indexes with colons in period, group, track order, e.g. StreamKey(0, 1, 2)
     * becomes "0:1:2".
     */
    private static final String formatStreamKey(StreamKey streamKey) {
        return streamKey.periodIndex + ":" + streamKey.groupIndex + ":" + streamKey.trackIndex;
    }

    public static final String streamKeyToString(StreamKey streamKey) {
        return formatStreamKey(streamKey);
    }

    /**
     * Plain concatenation with no separator inserted between the content path and the suffix.
     */
    private static final String prependFolder(String suffix, OfflineContent offlineContent) {
        return OfflineFiles.getContentPath(offlineContent) + suffix;
    }

    public static final String keyForStreamKey(StreamKey streamKey, OfflineContent offlineContent) {
        return prependFolder(formatStreamKey(streamKey), offlineContent);
    }

    public static final ContentOptions createOptionGroup(OfflineOptionEntryState offlineOptionEntryState, ThumbnailOptionEntry thumbnailOptionEntry) {
        // The placeholder entry gets a random UUID id, -1 for its numeric fields, null for its
        // three object fields and stream key (0, 0, 0), so only the passed state carries meaning.
        VideoOptionEntry videoOptionEntry = new VideoOptionEntry(UUID.randomUUID().toString(), -1, null, null, null, -1, -1, -1.0f, new StreamKey(0, 0, 0), offlineOptionEntryState);
        // The video list holds just this entry; the two other lists are empty, and the thumbnail
        // entry is passed through unchanged.
        return new ContentOptionsImpl(CollectionsKt.listOf(videoOptionEntry), CollectionsKt.emptyList(), CollectionsKt.emptyList(), thumbnailOptionEntry);
    }

    public static final OfflineOptionEntryAction getVideoAction(OfflineContentOptions offlineContentOptions) {
        // Reads only the first video option, so the options must hold at least one video entry or
        // get(0) throws.
        return ((OfflineOptionEntry) offlineContentOptions.getVideoOptions().get(0)).getAction();
    }

    /**
     * Codes 0 and 7 map to Suspended, 1 to NotDownloaded, 2 to Downloading, 3 to Downloaded, 4 to
     * Failed and 5 to Deleting; any other code, such as 6 or -1, falls back to NotDownloaded.
     */
    public static final OfflineOptionEntryState stateFromCode(int i) {
        if (i == 0 || i == 7) {
            return OfflineOptionEntryState.Suspended;
        }
        if (i == 1) {
            return OfflineOptionEntryState.NotDownloaded;
        }
        if (i == 2) {
            return OfflineOptionEntryState.Downloading;
        }
        if (i == 3) {
            return OfflineOptionEntryState.Downloaded;
        }
        if (i == 4) {
            return OfflineOptionEntryState.Failed;
        }
        if (i != 5) {
            return OfflineOptionEntryState.NotDownloaded;
        }
        return OfflineOptionEntryState.Deleting;
    }

    public static final OfflineOptionEntryState resolveState(OfflineOptionEntryState oldState, int i) {
        // A failed entry stays failed when the download reports code 0
        if (oldState == OfflineOptionEntryState.Failed && i == 0) {
            return OfflineOptionEntryState.Failed;
        }
        // Every other pair goes through stateFromCode, e.g. (Downloaded, 0) becomes Suspended and
        // (Failed, 2) becomes Downloading.
        return stateFromCode(i);
    }

    public static final Handler createHandler(HandlerThread handlerThread) {
        // The thread must already be started so that it has a looper; messages posted to the
        // handler then run on that thread.
        return new Handler(handlerThread.getLooper());
    }
}
