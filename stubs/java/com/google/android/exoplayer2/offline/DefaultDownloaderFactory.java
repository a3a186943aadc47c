/*
 * Stand-in for ExoPlayer's offline.DefaultDownloaderFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes downloaders that read the request's URI through a cache data source, so its bytes land in
 * the cache. Manifests are not parsed here: only the request's own URI is fetched.
 */
public class DefaultDownloaderFactory implements DownloaderFactory {
    protected final CacheDataSource.Factory cacheDataSourceFactory;
    protected final Executor executor;

    public DefaultDownloaderFactory(CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this.cacheDataSourceFactory = cacheDataSourceFactory;
        this.executor = executor;
    }

    @Override
    public Downloader createDownloader(DownloadRequest request) {
        // Every request gets this one downloader, which copies only the request's URI into the
        // cache, and the executor is never used; ExoPlayer's factory picks a DASH, HLS or
        // SmoothStreaming downloader by content type, and that downloader fetches the manifest's
        // segments.
        return new CachingDownloader(request, cacheDataSourceFactory);
    }

    private static final class CachingDownloader implements Downloader {
        private final DownloadRequest request;
        private final CacheDataSource.Factory factory;
        private final AtomicBoolean cancelled = new AtomicBoolean();

        CachingDownloader(DownloadRequest request, CacheDataSource.Factory factory) {
            this.request = request;
            this.factory = factory;
        }

        @Override
        public void download(ProgressListener progressListener) throws IOException, InterruptedException {
            CacheDataSource dataSource = factory.createDataSourceForDownloading();
            DataSpec dataSpec = new DataSpec.Builder().setUri(request.uri).setKey(request.customCacheKey).build();
            try {
                long length = dataSource.open(dataSpec);
                long done = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                    if (cancelled.get() || Thread.interrupted()) throw new InterruptedException();
                    done += read;
                    if (progressListener != null) {
                        progressListener.onProgress(length, done, length > 0 ? 100f * done / length : C.PERCENTAGE_UNSET);
                    }
                }
                if (progressListener != null) progressListener.onProgress(done, done, 100f);
            } finally {
                dataSource.close();
            }
        }

        @Override
        public void cancel() {
            cancelled.set(true);
        }

        @Override
        public void remove() {
            // Removal only marks the downloader cancelled and deletes nothing; ExoPlayer's
            // progressive downloader removes the request's resource from the cache.
            cancelled.set(true);
        }
    }
}
