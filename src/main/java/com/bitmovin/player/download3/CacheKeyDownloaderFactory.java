/*
 * Builds downloaders whose data source reads through the given cache and fetches misses from the
 * upstream factory. The static createFactory runs inside the super call, before any field is set,
 * and its CacheDataSource.Factory is handed to the superclass. createDownloader reuses that
 * inherited factory for thumbnail downloads. So thumbnails and regular media share one cache and
 * one cache-key rule.
 */
package com.bitmovin.player.download3;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.download.OfflineFiles;
import com.bitmovin.player.download.ResourceIdentifierMapping;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.thumbnail2.ThumbnailDownloader;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

// DefaultDownloaderFactory using a custom cache key factory and a thumbnail downloader for WebVTT requests
public final class CacheKeyDownloaderFactory extends DefaultDownloaderFactory {
    /**
     * Kept only so createDownloader can resolve this content's thumbnail file.
     */
    private final OfflineContent offlineContent;
    private final DataSource.Factory upstreamDataSourceFactory;

    public CacheKeyDownloaderFactory(OfflineContent offlineContent, Cache cache,
            DataSource.Factory upstreamDataSourceFactory, Executor executor) {
        // createFactory has to be static because it is evaluated before this constructor body
        // runs.
        super(createFactory(offlineContent, cache, upstreamDataSourceFactory), executor);
        this.offlineContent = offlineContent;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
    }

    private static CacheDataSource.Factory createFactory(OfflineContent offlineContent, Cache cache,
            DataSource.Factory upstreamDataSourceFactory) {
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCache(cache);
        factory.setUpstreamDataSourceFactory(upstreamDataSourceFactory);
        // When the callback is null, no key factory is set, so the cache uses its default keys.
        ResourceIdentifierCallback callback = offlineContent.getResourceIdentifierCallback$player_release();
        if (callback != null) {
            Function1 identifierResolver = ResourceIdentifierMapping.toIdentifierResolver(callback);
            // The resolver is a raw Function1, so its result is cast to String; each DataSpec is
            // cached under whatever key the callback-derived resolver returns.
            factory.setCacheKeyFactory(dataSpec -> (String) identifierResolver.invoke(dataSpec));
        }
        return factory;
    }

    @Override
    public Downloader createDownloader(DownloadRequest request) {
        // Objects.equals tolerates a null request.mimeType, which simply falls through to the
        // superclass.
        if (Objects.equals(request.mimeType, MimeTypeCatalog.MimeType.WebVtt.getMimeType())) {
            return new ThumbnailDownloader(
                    request.uri,
                    OfflineFiles.thumbVttFile(offlineContent),
                    cacheDataSourceFactory);
        }

        // Every non-WebVTT request, including one with no mime type, uses the superclass's
        // selection.
        return super.createDownloader(request);
    }
}
