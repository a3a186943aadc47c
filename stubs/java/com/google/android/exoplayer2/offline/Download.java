/*
 * Stand-in for ExoPlayer's offline.Download (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

/** A download's request, state, times, size, stop and failure reasons and progress. */
public final class Download {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_REMOVING = 5;
    public static final int STATE_RESTARTING = 7;
    public static final int FAILURE_REASON_NONE = 0;
    public static final int FAILURE_REASON_UNKNOWN = 1;
    public static final int STOP_REASON_NONE = 0;

    public final DownloadRequest request;
    public final int state;
    public final long startTimeMs;
    public final long updateTimeMs;
    public final long contentLength;
    public final int stopReason;
    public final int failureReason;
    public final DownloadProgress progress;

    public Download(DownloadRequest request, int state, long startTimeMs, long updateTimeMs, long contentLength,
            int stopReason, int failureReason, DownloadProgress progress) {
        // No consistency check runs here; ExoPlayer's constructor rejects a failure reason that
        // does not match a failed state, and a stop reason on a queued or downloading download.
        this.request = request;
        this.state = state;
        this.startTimeMs = startTimeMs;
        this.updateTimeMs = updateTimeMs;
        this.contentLength = contentLength;
        this.stopReason = stopReason;
        this.failureReason = failureReason;
        this.progress = progress;
    }

    /** A queued, downloading, stopped or restarting download is not yet done. */
    public boolean isTerminalState() {
        return state == STATE_COMPLETED || state == STATE_FAILED;
    }

    public long getBytesDownloaded() {
        return progress.bytesDownloaded;
    }

    public float getPercentDownloaded() {
        return progress.percentDownloaded;
    }
}
