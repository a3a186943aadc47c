/*
 * Stand-in for ExoPlayer's upstream.TransferListener (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

/** Told of data transfers; each callback does nothing unless overridden. */
public interface TransferListener {
    /**
     * ExoPlayer declares these callbacks abstract. Here they default to doing nothing.
     */
    default void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    default void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    }

    default void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
