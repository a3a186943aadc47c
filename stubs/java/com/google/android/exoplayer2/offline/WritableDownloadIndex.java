/*
 * Stand-in for ExoPlayer's offline.WritableDownloadIndex (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import java.io.IOException;

/** Stores downloads by their request id. */
public interface WritableDownloadIndex {
    Download getDownload(String id) throws IOException;

    /** The downloads in any of the states, or all of them when none is given. */
    DownloadCursor getDownloads(int... states) throws IOException;

    void putDownload(Download download) throws IOException;

    void removeDownload(String id) throws IOException;
}
