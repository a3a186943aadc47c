/*
 * Stand-in for ExoPlayer's source.hls.playlist.HlsMasterPlaylist (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

/** The multivariant playlist of a stream. */
public final class HlsMasterPlaylist extends HlsPlaylist {
    /**
     * This stub holds no variants or renditions, unlike ExoPlayer's multivariant playlist, which
     * lists them.
     */
    public HlsMasterPlaylist(String baseUri, List<String> tags) {
        super(baseUri, tags);
    }
}
