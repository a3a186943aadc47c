/*
 * Stand-in for ExoPlayer's upstream.cache.SimpleCache (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;

/** A cache in one folder, which only one instance may hold at a time. */
public final class SimpleCache implements Cache {
    private static final HashSet<File> lockedFolders = new HashSet<>();

    private final File cacheDir;
    private final NoOpCacheEvictor evictor;

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        synchronized (SimpleCache.class) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    public static synchronized boolean isCacheFolderLocked(File cacheFolder) {
        return lockedFolders.contains(cacheFolder.getAbsoluteFile());
    }

    /** Removes the file stored under the key. */
    @Override
    public void removeResource(String key) {
        // This deletes one file named from the key's hash code. ExoPlayer's SimpleCache removes
        // every cached span indexed under the key.
        new File(cacheDir, Integer.toHexString(key.hashCode())).delete();
    }

    @Override
    public void release() {
        synchronized (SimpleCache.class) {
            lockedFolders.remove(cacheDir.getAbsoluteFile());
        }
    }
}
