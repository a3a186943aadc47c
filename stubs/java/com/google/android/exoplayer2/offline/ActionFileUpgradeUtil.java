/*
 * Stand-in for ExoPlayer's offline.ActionFileUpgradeUtil (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.io.IOException;

/** Moves downloads of an old action file into an index. */
public final class ActionFileUpgradeUtil {
    /** Gives the id a request is stored under. */
    public interface DownloadIdProvider {
        String getId(DownloadRequest downloadRequest);
    }

    private ActionFileUpgradeUtil() {
    }

    /**
     * Old action files are not read by this stand-in: nothing is added to the index, and the file,
     * where there is one, is deleted as after an upgrade.
     */
    public static void upgradeAndDelete(File actionFilePath, DownloadIdProvider downloadIdProvider,
            WritableDownloadIndex downloadIndex, boolean deleteOnFailure, boolean addNewDownloadsAsCompleted) throws IOException {
        // deleteOnFailure and addNewDownloadsAsCompleted are ignored here; ExoPlayer's reads the
        // file's requests into the index and uses both.
        if (actionFilePath.exists() && !actionFilePath.delete()) {
            throw new IOException("Cannot delete " + actionFilePath);
        }
    }
}
