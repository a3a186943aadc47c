/*
 * Contract turning an HLS media playlist into either a list of date-range metadata or a failure
 * reason.
 */
package com.bitmovin.player.daterange;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

public interface DateRangeExtractor {
    DateRangeListResult extract(HlsMediaPlaylist mediaPlaylist);
}
