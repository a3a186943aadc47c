/*
 * Hands out one SimpleCache per absolute folder, each built with a no-op evictor so cached
 * download data is never evicted for space.
 */
package com.bitmovin.player.download2;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleCacheProvider {
    public static final SimpleCacheProvider INSTANCE = new SimpleCacheProvider();
    private static final HashMap<File, SimpleCache> caches = new HashMap<>();

    private SimpleCacheProvider() {
    }

    /**
     * A new cache is built only when no live SimpleCache holds the folder's lock; otherwise the
     * stored instance is returned, since building a second cache on a locked folder throws. The
     * method is synchronized so two callers cannot both build one.
     */
    public final synchronized SimpleCache getCache(File file) {
        if (!SimpleCache.isCacheFolderLocked(file)) {
            caches.put(file.getAbsoluteFile(), new SimpleCache(file, new NoOpCacheEvictor()));
        }
        SimpleCache simpleCache = caches.get(file.getAbsoluteFile());
        Intrinsics.checkNotNull(simpleCache);
        return simpleCache;
    }
}
