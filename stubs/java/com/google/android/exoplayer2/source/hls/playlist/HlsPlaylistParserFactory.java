/*
 * Stand-in for ExoPlayer's source.hls.playlist.HlsPlaylistParserFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

/** Makes HLS playlist parsers. */
public interface HlsPlaylistParserFactory {
    /**
     * This stub has only the no-argument method, whereas ExoPlayer's interface also has one that
     * takes the multivariant playlist and the previous media playlist.
     */
    ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser();
}
