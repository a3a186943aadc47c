/*
 * Stand-in for ExoPlayer's offline.DownloadCursor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import java.io.Closeable;

/** Walks over downloads of an index. */
public interface DownloadCursor extends Closeable {
    Download getDownload();

    boolean moveToFirst();

    boolean moveToNext();

    @Override
    void close();
}
