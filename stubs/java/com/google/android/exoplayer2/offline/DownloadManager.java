/*
 * Stand-in for ExoPlayer's offline.DownloadManager (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

public class DownloadManager {
    public interface Listener {
    }
    public static class InternalHandler extends android.os.Handler {
    }
    public static class DownloadUpdate {
    }
}
