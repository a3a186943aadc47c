/*
 * Stand-in for ExoPlayer's video.MediaCodecVideoRenderer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.video;

public class MediaCodecVideoRenderer implements com.google.android.exoplayer2.Renderer {
}
