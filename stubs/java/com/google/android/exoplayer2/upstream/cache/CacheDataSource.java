/*
 * Stand-in for ExoPlayer's upstream.cache.CacheDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream.cache;

public class CacheDataSource implements com.google.android.exoplayer2.upstream.DataSource {
    public static class Factory implements com.google.android.exoplayer2.upstream.DataSource.Factory {
    }
}
