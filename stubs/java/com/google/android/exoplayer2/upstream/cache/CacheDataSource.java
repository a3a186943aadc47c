/*
 * Stand-in for ExoPlayer's upstream.cache.CacheDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Reads through a cache; nothing is cached here, so every read goes to the upstream source. */
public final class CacheDataSource implements DataSource {
    /** Makes cache data sources from a cache, an upstream factory and a key factory. */
    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstreamDataSourceFactory;
        private DataSource.Factory cacheReadDataSourceFactory;
        private DataSink.Factory cacheWriteDataSinkFactory;
        private CacheKeyFactory cacheKeyFactory = CacheKeyFactory.DEFAULT;
        private PriorityTaskManager upstreamPriorityTaskManager;

        public Factory setCache(Cache cache) { this.cache = cache; return this; }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory factory) { this.upstreamDataSourceFactory = factory; return this; }

        public Factory setCacheReadDataSourceFactory(DataSource.Factory factory) { this.cacheReadDataSourceFactory = factory; return this; }

        public Factory setCacheWriteDataSinkFactory(DataSink.Factory factory) { this.cacheWriteDataSinkFactory = factory; return this; }

        public Factory setCacheKeyFactory(CacheKeyFactory cacheKeyFactory) { this.cacheKeyFactory = cacheKeyFactory; return this; }

        public Factory setUpstreamPriorityTaskManager(PriorityTaskManager manager) { this.upstreamPriorityTaskManager = manager; return this; }

        public PriorityTaskManager getUpstreamPriorityTaskManager() { return upstreamPriorityTaskManager; }

        @Override
        public CacheDataSource createDataSource() {
            // The cache-read factory, sink factory and priority task manager set above are
            // ignored. ExoPlayer builds its source from all of them and runs upstream reads under
            // the task manager.
            return new CacheDataSource(cache, upstreamDataSourceFactory == null ? null : upstreamDataSourceFactory.createDataSource(), cacheKeyFactory);
        }

        public CacheDataSource createDataSourceForDownloading() {
            // This is the same as createDataSource. ExoPlayer's version also blocks on the cache
            // and uses the download priority.
            return createDataSource();
        }

        public CacheDataSource createDataSourceForRemovingDownload() {
            return new CacheDataSource(cache, null, cacheKeyFactory);
        }
    }

    private final Cache cache;
    private final DataSource upstream;
    private final CacheKeyFactory cacheKeyFactory;

    public CacheDataSource(Cache cache, DataSource upstream, CacheKeyFactory cacheKeyFactory) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheKeyFactory = cacheKeyFactory;
    }

    public Cache getCache() { return cache; }

    public CacheKeyFactory getCacheKeyFactory() { return cacheKeyFactory; }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        if (upstream != null) upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (upstream == null) throw new IOException("No upstream source for " + dataSpec.uri);
        // Opens and reads go straight to upstream, unlike ExoPlayer, which serves cached data and
        // writes what upstream returns through the sink.
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return upstream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() { return upstream == null ? null : upstream.getUri(); }

    @Override
    public Map<String, List<String>> getResponseHeaders() { return upstream == null ? DataSource.super.getResponseHeaders() : upstream.getResponseHeaders(); }

    @Override
    public void close() throws IOException {
        if (upstream != null) upstream.close();
    }
}
