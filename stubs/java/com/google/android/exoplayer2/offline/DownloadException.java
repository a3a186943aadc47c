/*
 * Stand-in for ExoPlayer's offline.DownloadException (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import java.io.IOException;

/** A download cannot go on. */
public final class DownloadException extends IOException {
    public DownloadException(String message) {
        super(message);
    }
}
