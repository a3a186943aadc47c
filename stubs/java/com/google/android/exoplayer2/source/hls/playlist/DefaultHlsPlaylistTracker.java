/*
 * Stand-in for ExoPlayer's source.hls.playlist.DefaultHlsPlaylistTracker (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

public class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    public static class MediaPlaylistBundle {
    }
}
