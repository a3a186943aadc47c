/*
 * A static entry point that constructs a DownloadManagerWrapper, passing the context, index,
 * downloader factory and three state files straight through. The constructor restores the
 * persisted pause state and registers the wrapper as its own listener.
 */
package com.bitmovin.player.download3;

import android.content.Context;

import com.google.android.exoplayer2.offline.DownloaderFactory;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;

import java.io.File;

public final class OfflineDownloadManagerFactory {
    public static final DownloadManagerWrapper create(Context context, WritableDownloadIndex downloadIndex,
            DownloaderFactory downloaderFactory, File downloadStateFile, File downloadCompletedTaskCountFile,
            File downloadCompletedTaskWeightFile) {
        return new DownloadManagerWrapper(
                context,
                downloadIndex,
                downloaderFactory,
                downloadStateFile,
                downloadCompletedTaskCountFile,
                downloadCompletedTaskWeightFile);
    }
}
