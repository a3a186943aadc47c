/*
 * Stand-in for ExoPlayer's upstream.cache.CacheDataSink (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

/** Writes into a cache; nothing is kept here. */
public final class CacheDataSink implements DataSink {
    /** Makes cache sinks for one cache. */
    public static final class Factory implements DataSink.Factory {
        private Cache cache;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        @Override
        public DataSink createDataSink() {
            return new CacheDataSink(cache);
        }
    }

    private final Cache cache;

    public CacheDataSink(Cache cache) {
        this.cache = cache;
    }

    /**
     * These three methods do nothing, so no bytes ever reach the cache. ExoPlayer's sink writes
     * them into cache files.
     */
    @Override public void open(DataSpec dataSpec) { }

    @Override public void write(byte[] buffer, int offset, int length) { }

    @Override public void close() { }
}
