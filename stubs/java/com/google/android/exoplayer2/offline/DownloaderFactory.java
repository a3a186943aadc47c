/*
 * Stand-in for ExoPlayer's offline.DownloaderFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

/** Makes the downloader for a request. */
public interface DownloaderFactory {
    Downloader createDownloader(DownloadRequest request);
}
