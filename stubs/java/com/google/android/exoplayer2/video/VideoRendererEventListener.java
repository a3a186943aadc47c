/*
 * Stand-in for ExoPlayer's video.VideoRendererEventListener (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.video;

/** Receives the video renderer's events; each does nothing unless overridden. */
public interface VideoRendererEventListener {
    default void onDroppedFrames(int count, long elapsedMs) {
    }
}
