/*
 * Stand-in for ExoPlayer's source.dash.DashMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

public class DashMediaSource {
    public static class Factory implements com.google.android.exoplayer2.source.MediaSourceFactory {
    }
    public static class ManifestCallback {
    }
    public static class DashTimeline extends com.google.android.exoplayer2.Timeline {
    }
}
