/*
 * Stand-in for ExoPlayer's source.hls.HlsDataSourceFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

/** Makes the data sources of HLS loads, by data type (a C.DATA_TYPE_* value). */
public interface HlsDataSourceFactory {
    DataSource createDataSource(int dataType);
}
