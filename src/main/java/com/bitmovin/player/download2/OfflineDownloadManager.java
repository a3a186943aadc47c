/*
 * Process-wide singleton that keeps one DownloadManagerWrapper per absolute content folder. Each
 * wrapper is created lazily with a shared SimpleCache, an HTTP data source, an escaped download
 * index and one thread pool shared by all segment downloads. Aggregate queries and bulk start or
 * pause loop over every wrapper while holding the controllers map's monitor. Download listeners
 * registered here are kept in a set and attached to existing wrappers and to wrappers created
 * later. The class is also every wrapper's requirements provider: one shared requirements watcher
 * fans changes out to registered listeners and the player listener, and isSatisfied returns only
 * the enabled flag.
 */
package com.bitmovin.player.download2;

import android.content.Context;

import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.datasource.OfflineDataSourceFactory;
import com.bitmovin.player.offline.OfflineCheck;
import com.bitmovin.player.offline.RequirementsHelper;
import com.bitmovin.player.offline3.DownloadRequirementsController;
import com.bitmovin.player.download3.CacheKeyDownloaderFactory;
import com.bitmovin.player.download3.DownloadManagerWrapper;
import com.bitmovin.player.download3.EscapedTableDownloadIndex;
import com.bitmovin.player.http.BitmovinHttpDataSourceFactory;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.service.BitmovinDownloadService;
import com.bitmovin.player.requirements.GatedRequirementsWatcher;
import com.bitmovin.player.download.OfflineFiles;
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineDownloadManager implements OfflineCheck, RequirementsHelper, DownloadManager.Listener {
    /**
     * Shared watcher, created by createWatcher on first use or replaced by scheduleRequirements;
     * both write it only while holding lock.
     */
    private static RequirementsWatcher requirementsWatcher;
    /**
     * Notified of requirements changes after the registered listeners; may stay null, in which
     * case it is skipped.
     */
    private static DownloadRequirementsController playerListener;
    /**
     * Returned by isSatisfied; false until setEnabled(true) is called.
     */
    private static boolean enabled;
    public static final OfflineDownloadManager INSTANCE = new OfflineDownloadManager();
    /**
     * Keyed by absolute content folder; its own monitor guards lookup and creation in
     * getDownloadController and the aggregate loops.
     */
    private static final Map<File, DownloadManagerWrapper> controllers = new HashMap<>();
    /**
     * Listeners copied onto each new wrapper; the static block adds INSTANCE first.
     */
    private static final Set<DownloadManager.Listener> listeners = new HashSet<>();
    /**
     * Serializes creation and replacement of requirementsWatcher and the pool resizing in
     * scheduleRequirements.
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Every listener passed to createWatcher receives each change forwarded by
     * notifyRequirementsStateChanged.
     */
    private static final Set<RequirementsWatcher.Listener> requirementsListeners = new HashSet<>();
    /**
     * Core and maximum size are always set equal, so the 5-second keep-alive has no threads to
     * reap, and the unbounded queue holds extra tasks instead of starting more threads.
     */
    private static final ThreadPoolExecutor executor;
    /**
     * One listener instance is handed to each watcher this class builds, so changes from the
     * current watcher always reach notifyRequirementsStateChanged.
     */
    private static final RequirementsWatcher.Listener requirementsListener;

    static {
        // Reads the segment limit once at class load; scheduleRequirements later resizes the pool
        // to the config's value at that time.
        int maxSimultaneousSegmentDownloads = OfflineContentManager.Companion.getOfflineConfig().getMaxSimultaneousSegmentDownloads();
        executor = new ThreadPoolExecutor(maxSimultaneousSegmentDownloads, maxSimultaneousSegmentDownloads, 5L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        // INSTANCE is registered before any wrapper exists, so it is attached to every wrapper,
        // and it also becomes the license and requirements provider for all wrappers.
        listeners.add(INSTANCE);
        DownloadManagerWrapper.Companion companion = DownloadManagerWrapper.Companion;
        companion.setBitmovinLicenseProvider(INSTANCE);
        companion.setBitmovinRequirementsProvider(INSTANCE);
        requirementsListener = OfflineDownloadManager::notifyRequirementsStateChanged;
    }

    private OfflineDownloadManager() {
    }

    public final void setPlayerListener(DownloadRequirementsController downloadRequirementsController) {
        playerListener = downloadRequirementsController;
    }

    /**
     * The check and creation run under the controllers monitor, so concurrent calls for one folder
     * get a single wrapper. createDownloadController stores the new wrapper under the same
     * absolute folder that get then reads back. If creation throws IOException, it propagates and
     * nothing is stored for that folder.
     */
    public final DownloadManagerWrapper getDownloadController(OfflineContent offlineContent, Context context, String userAgent) throws IOException {
        File folder = getFolder(offlineContent);
        Map<File, DownloadManagerWrapper> map = controllers;
        DownloadManagerWrapper controller;
        synchronized (map) {
            if (!map.containsKey(folder)) {
                OfflineDownloadManager offlineDownloadManager = INSTANCE;
                // Creation uses the application context so the wrapper does not hold on to the
                // caller's context.
                Context applicationContext = context.getApplicationContext();
                offlineDownloadManager.createDownloadController(offlineContent, applicationContext, userAgent);
            }
            DownloadManagerWrapper existing = map.get(folder);
            Intrinsics.checkNotNull(existing);
            controller = existing;
        }
        return controller;
    }

    /**
     * Sums the active count of each wrapper, e.g. wrappers reporting 2 and 3 give 5; with no
     * wrappers the sum is 0.
     */
    public final int getActiveCount() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            Collection<Integer> activeCounts = new ArrayList<>(map.size());
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                activeCounts.add(entry.getValue().getActiveCount());
            }
            return CollectionsKt.sumOfInt(activeCounts);
        }
    }

    /**
     * Builds a new list by concatenating each wrapper's current downloads, in the HashMap's
     * unspecified iteration order.
     */
    public final List<Download> getCurrentDownloads() {
        Map<File, DownloadManagerWrapper> map = controllers;
        List<Download> currentDownloads;
        synchronized (map) {
            currentDownloads = new ArrayList<>();
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                CollectionsKt.addAll(currentDownloads, entry.getValue().getCurrentDownloads());
            }
        }
        return currentDownloads;
    }

    /**
     * Stops at the first wrapper with a non-empty download list; with no wrappers it returns
     * false.
     */
    public final boolean getHasActiveDownloads() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                if (!entry.getValue().getCurrentDownloads().isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * ORs the not-met requirement flags of all wrappers, e.g. 0b01 and 0b10 give 0b11. With no
     * wrapper created yet the reduction has nothing to start from and throws
     * UnsupportedOperationException instead of returning 0.
     */
    public final int getNotMetRequirements() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            Collection<DownloadManagerWrapper> values = map.values();
            List<Integer> notMetRequirements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            for (DownloadManagerWrapper controller : values) {
                notMetRequirements.add(controller.getNotMetRequirements());
            }
            Iterator<Integer> iterator = notMetRequirements.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            int combined = iterator.next();
            while (iterator.hasNext()) {
                combined = combined | iterator.next();
            }
            return combined;
        }
    }

    public final DownloadRequirementsController getPlayerListener() {
        return playerListener;
    }

    /**
     * True only if every wrapper is idle, and also true when no wrapper exists.
     */
    public final boolean isIdle() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                if (!entry.getValue().isIdle()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True as soon as one wrapper waits for requirements; false when no wrapper exists.
     */
    public final boolean isWaitingForRequirements() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                if (entry.getValue().isWaitingForRequirements()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Affects only wrappers that already exist; a folder whose wrapper is created later starts in
     * whatever state its own manager restores.
     */
    public final void startAll() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                entry.getValue().resumeDownloads();
            }
        }
    }

    public final void pauseAll() {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                entry.getValue().pauseDownloads();
            }
        }
    }

    public final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Called only from getDownloadController while that method holds the controllers monitor, so
     * the put below happens under it.
     */
    private final void createDownloadController(OfflineContent offlineContent, Context context, String userAgent) throws IOException {
        OfflineDataSourceFactory offlineDataSourceFactory = new OfflineDataSourceFactory(context);
        // The cache is keyed by the content's data directory, so contents sharing that directory
        // share one SimpleCache.
        SimpleCache cache = SimpleCacheProvider.INSTANCE.getCache(OfflineFiles.dataDirectory(offlineContent));
        BitmovinHttpDataSourceFactory bitmovinHttpDataSourceFactory = new BitmovinHttpDataSourceFactory(userAgent, null);
        EscapedTableDownloadIndex offlineDownloadIndex = new EscapedTableDownloadIndex(offlineDataSourceFactory, OfflineFiles.getContentPath(offlineContent));
        // Migrates a legacy action file into the new index before the wrapper reads the index,
        // using keyForRequest as each request's id. The flags delete the file even when the
        // upgrade fails and leave migrated downloads uncompleted.
        ActionFileUpgradeUtil.upgradeAndDelete(OfflineFiles.actionFile(offlineContent), request -> keyForRequest(offlineContent, request), offlineDownloadIndex, true, false);
        // Every downloader factory gets the same static executor, so the segment limit applies
        // across all contents together.
        DownloadManagerWrapper downloadManager = new DownloadManagerWrapper(context, offlineDownloadIndex, new CacheKeyDownloaderFactory(offlineContent, cache, bitmovinHttpDataSourceFactory, executor), OfflineFiles.stateFile(offlineContent), OfflineFiles.ctnFile(offlineContent), OfflineFiles.wctnFile(offlineContent));
        // Stored under the same absolute folder that getDownloadController looks up.
        controllers.put(getFolder(offlineContent), downloadManager);
        // Copies the remembered listeners onto the new wrapper so that earlier addListener calls
        // reach it too.
        Set<DownloadManager.Listener> set = listeners;
        synchronized (set) {
            for (DownloadManager.Listener listener : set) {
                downloadManager.addListener(listener);
            }
        }
    }

    /**
     * Detaches the listener from every existing wrapper and drops it from the set copied onto
     * future wrappers.
     */
    public final void removeListener(DownloadManager.Listener downloadManagerListener) {
        Set<DownloadManager.Listener> set = listeners;
        synchronized (set) {
            set.remove(downloadManagerListener);
            for (Map.Entry<File, DownloadManagerWrapper> entry : controllers.entrySet()) {
                entry.getValue().removeListener(downloadManagerListener);
            }
        }
    }

    /**
     * Falls back to the download service's default requirements until a watcher exists.
     */
    @Override
    public Requirements getRequirements() {
        RequirementsWatcher watcher = requirementsWatcher;
        Requirements requirements = watcher != null ? watcher.getRequirements() : null;
        if (requirements == null) {
            requirements = BitmovinDownloadService.DEFAULT_REQUIREMENTS;
        }
        return requirements;
    }

    /**
     * Id for a migrated request: the content path followed by the request's first stream key, or
     * "0:0:0" when the request has no keys. All key-less requests of one content therefore get the
     * same id.
     */
    private static String keyForRequest(OfflineContent offlineContent, DownloadRequest downloadRequest) {
        StreamKey streamKey = CollectionsKt.firstOrNull(downloadRequest.streamKeys);
        return DownloadUtilsKt.keyForStreamKey(streamKey == null ? new StreamKey(0, 0, 0) : streamKey, offlineContent);
    }

    /**
     * Uses the absolute form so that relative and absolute spellings of the same path map to one
     * entry.
     */
    private final File getFolder(OfflineContent offlineContent) {
        return new File(OfflineFiles.getContentPath(offlineContent)).getAbsoluteFile();
    }

    /**
     * Depends only on the enabled flag, not on any watcher state.
     */
    @Override
    public boolean isSatisfied() {
        return enabled;
    }

    /**
     * Added to the set so wrappers created later receive it, then attached to each existing
     * wrapper.
     */
    public final void addListener(DownloadManager.Listener downloadManagerListener) {
        Map<File, DownloadManagerWrapper> map = controllers;
        synchronized (map) {
            listeners.add(downloadManagerListener);
            for (Map.Entry<File, DownloadManagerWrapper> entry : map.entrySet()) {
                entry.getValue().addListener(downloadManagerListener);
            }
        }
    }

    @Override
    public RequirementsWatcher createWatcher(Context context, RequirementsWatcher.Listener requirementsWatcherListener) {
        requirementsListeners.add(requirementsWatcherListener);
        Lock reentrantLock = lock;
        reentrantLock.lock();
        RequirementsWatcher watcher;
        try {
            watcher = requirementsWatcher;
            if (watcher == null) {
                watcher = new GatedRequirementsWatcher(context, requirementsListener, INSTANCE.getRequirements());
                requirementsWatcher = watcher;
            }
        } finally {
            reentrantLock.unlock();
        }
        return watcher;
    }

    // Forwards a requirements change to every registered listener and to the player listener
    private static void notifyRequirementsStateChanged(RequirementsWatcher watcher, int notMetRequirements) {
        Iterator<RequirementsWatcher.Listener> iterator = requirementsListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRequirementsStateChanged(watcher, notMetRequirements);
        }
        // The player listener is notified last, after every registered listener.
        DownloadRequirementsController downloadRequirementsController = INSTANCE.getPlayerListener();
        if (downloadRequirementsController != null) {
            downloadRequirementsController.onRequirementsStateChanged(watcher, notMetRequirements);
        }
    }

    @Override
    public void scheduleRequirements(Requirements requirements, Context context) {
        Lock reentrantLock = lock;
        reentrantLock.lock();
        try {
            RequirementsWatcher currentWatcher = requirementsWatcher;
            if (!Intrinsics.areEqual(requirements, currentWatcher == null ? null : currentWatcher.getRequirements())) {
                RequirementsWatcher previousWatcher = requirementsWatcher;
                if (previousWatcher != null) {
                    // Stopped before it is replaced, so the old watcher no longer reports changes
                    // to the shared listener.
                    previousWatcher.stop();
                }
                Context applicationContext = context.getApplicationContext();
                requirementsWatcher = new GatedRequirementsWatcher(applicationContext, requirementsListener, requirements);
                for (Map.Entry<File, DownloadManagerWrapper> entry : controllers.entrySet()) {
                    entry.getValue().onRequirementsChanged();
                }
            }
            int maxSimultaneousSegmentDownloads = OfflineContentManager.Companion.getOfflineConfig().getMaxSimultaneousSegmentDownloads();
            ThreadPoolExecutor threadPoolExecutor = executor;
            // The core size may never exceed the maximum size, so the order depends on the direction of the change
            if (maxSimultaneousSegmentDownloads < threadPoolExecutor.getCorePoolSize()) {
                threadPoolExecutor.setCorePoolSize(maxSimultaneousSegmentDownloads);
                threadPoolExecutor.setMaximumPoolSize(maxSimultaneousSegmentDownloads);
            } else {
                threadPoolExecutor.setMaximumPoolSize(maxSimultaneousSegmentDownloads);
                threadPoolExecutor.setCorePoolSize(maxSimultaneousSegmentDownloads);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * The listener callbacks are empty, so INSTANCE stays attached to every wrapper but ignores
     * its download events.
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exception) {
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
    }
}
