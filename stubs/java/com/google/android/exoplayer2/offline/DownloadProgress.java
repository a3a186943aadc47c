/*
 * Stand-in for ExoPlayer's offline.DownloadProgress (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.C;

/** How far a download got. */
public final class DownloadProgress {
    public volatile long bytesDownloaded;
    public volatile float percentDownloaded = C.PERCENTAGE_UNSET;
}
