/*
 * Stand-in for ExoPlayer's offline.DownloadManager (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.util.Log;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs downloads of an index: its internal handler, on its own thread, keeps the downloads and
 * starts a thread per running download while downloads may run (not paused, requirements met).
 * The application thread keeps a copy of the downloads and tells the listeners of changes.
 */
public class DownloadManager {
    /** Hears of the manager's changes; each does nothing unless overridden. */
    public interface Listener {
        /**
         * Listeners here hear only these four events; ExoPlayer's listener also hears of pausing,
         * of requirement changes and of waiting for requirements.
         */
        default void onInitialized(DownloadManager downloadManager) {
        }

        default void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        }

        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        }

        default void onIdle(DownloadManager downloadManager) {
        }
    }

    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);
    public static final int DEFAULT_MAX_PARALLEL_DOWNLOADS = 3;
    public static final int DEFAULT_MIN_RETRY_COUNT = 5;

    static final int MSG_INITIALIZED = 0;
    static final int MSG_PROCESSED = 1;
    static final int MSG_DOWNLOAD_UPDATE = 2;

    static final int MSG_INITIALIZE = 0;
    static final int MSG_SET_DOWNLOADS_PAUSED = 1;
    static final int MSG_SET_NOT_MET_REQUIREMENTS = 2;
    static final int MSG_ADD_DOWNLOAD = 6;
    static final int MSG_REMOVE_DOWNLOAD = 7;
    static final int MSG_TASK_STOPPED = 9;
    static final int MSG_RELEASE = 12;

    protected final Context context;
    protected final Handler internalHandler;
    protected final RequirementsWatcher.Listener requirementsListener = this::onRequirementsStateChanged;
    protected RequirementsWatcher requirementsWatcher;
    protected int pendingMessages;
    protected boolean downloadsPaused;

    private final WritableDownloadIndex downloadIndex;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler;
    private List<Download> downloads = Collections.emptyList();
    private int notMetRequirements;
    private boolean initialized;

    public DownloadManager(Context context, WritableDownloadIndex downloadIndex, DownloaderFactory downloaderFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadIndex = downloadIndex;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mainHandler = new Handler(looper, this::handleMainMessage);
        HandlerThread internalThread = new HandlerThread("DownloadManager");
        internalThread.start();
        internalHandler = createInternalHandler(internalThread, downloadIndex, downloaderFactory, mainHandler);
        requirementsWatcher = new RequirementsWatcher(this.context, requirementsListener, DEFAULT_REQUIREMENTS);
        notMetRequirements = requirementsWatcher.start();
        pendingMessages = 1;
        internalHandler.obtainMessage(MSG_INITIALIZE, notMetRequirements, 0).sendToTarget();
    }

    protected InternalHandler createInternalHandler(HandlerThread internalThread, WritableDownloadIndex downloadIndex,
            DownloaderFactory downloaderFactory, Handler mainHandler) {
        return new InternalHandler(internalThread, downloadIndex, downloaderFactory, mainHandler,
                getMaxParallelDownloads(), getMinRetryCount(), downloadsPaused);
    }

    protected RequirementsWatcher createRequirementsWatcher(Context context, RequirementsWatcher.Listener requirementsListener,
            Requirements requirements) {
        return new RequirementsWatcher(context, requirementsListener, requirements);
    }

    public int getMaxParallelDownloads() {
        // This is always 3 and there is no setter; ExoPlayer returns the value given to
        // setMaxParallelDownloads, with 3 as the default.
        return DEFAULT_MAX_PARALLEL_DOWNLOADS;
    }

    public int getMinRetryCount() {
        return DEFAULT_MIN_RETRY_COUNT;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public WritableDownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    public List<Download> getCurrentDownloads() {
        return downloads;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Stops watching the requirements, cancels the running downloads and ends the internal thread. */
    public void release() {
        requirementsWatcher.stop();
        // This returns at once; ExoPlayer's release blocks until the internal thread is released
        // and then clears the downloads and the manager's state, which here stay as they were.
        internalHandler.obtainMessage(MSG_RELEASE).sendToTarget();
    }

    /** Downloads now running. */
    public int getActiveCount() {
        int count = 0;
        for (Download download : downloads) {
            if (download.state == Download.STATE_DOWNLOADING) count++;
        }
        return count;
    }

    public boolean isIdle() {
        // Removal tasks are not counted, because only downloads in the downloading state are;
        // ExoPlayer counts every active task, removals included.
        return initialized && pendingMessages == 0 && getActiveCount() == 0;
    }

    /** True when downloads wait only for requirements the device does not meet. */
    public boolean isWaitingForRequirements() {
        if (downloadsPaused || notMetRequirements == 0) return false;
        for (Download download : downloads) {
            if (download.state == Download.STATE_QUEUED) return true;
        }
        return false;
    }

    public Requirements getRequirements() {
        return requirementsWatcher.getRequirements();
    }

    /** The requirements the device does not meet now, as Requirements flags. */
    public int getNotMetRequirements() {
        return notMetRequirements;
    }

    public void setRequirements(Requirements requirements) {
        if (requirements.equals(requirementsWatcher.getRequirements())) return;
        requirementsWatcher.stop();
        requirementsWatcher = createRequirementsWatcher(context, requirementsListener, requirements);
        onRequirementsStateChanged(requirementsWatcher, requirementsWatcher.start());
    }

    /** Watches the current requirements afresh, e.g. after the watcher behind them changed. */
    public void onRequirementsChanged() {
        requirementsWatcher.stop();
        requirementsWatcher = createRequirementsWatcher(context, requirementsListener, getRequirements());
        onRequirementsStateChanged(requirementsWatcher, requirementsWatcher.start());
    }

    protected void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        if (this.notMetRequirements == notMetRequirements) return;
        this.notMetRequirements = notMetRequirements;
        pendingMessages++;
        internalHandler.obtainMessage(MSG_SET_NOT_MET_REQUIREMENTS, notMetRequirements, 0).sendToTarget();
    }

    public void pauseDownloads() {
        setDownloadsPaused(true);
    }

    public void resumeDownloads() {
        setDownloadsPaused(false);
    }

    private void setDownloadsPaused(boolean paused) {
        if (downloadsPaused == paused) return;
        downloadsPaused = paused;
        pendingMessages++;
        internalHandler.obtainMessage(MSG_SET_DOWNLOADS_PAUSED, paused ? 1 : 0, 0).sendToTarget();
    }

    public void addDownload(DownloadRequest request) {
        pendingMessages++;
        internalHandler.obtainMessage(MSG_ADD_DOWNLOAD, request).sendToTarget();
    }

    public void removeDownload(String id) {
        pendingMessages++;
        internalHandler.obtainMessage(MSG_REMOVE_DOWNLOAD, id).sendToTarget();
    }

    @SuppressWarnings("unchecked")
    private boolean handleMainMessage(Message message) {
        switch (message.what) {
            case MSG_INITIALIZED:
                initialized = true;
                downloads = Collections.unmodifiableList((List<Download>) message.obj);
                for (Listener listener : listeners) listener.onInitialized(this);
                break;
            case MSG_PROCESSED:
                pendingMessages -= message.arg1;
                break;
            case MSG_DOWNLOAD_UPDATE:
                DownloadUpdate update = (DownloadUpdate) message.obj;
                downloads = Collections.unmodifiableList(update.downloads);
                for (Listener listener : listeners) {
                    if (update.isRemove) {
                        listener.onDownloadRemoved(this, update.download);
                    } else {
                        listener.onDownloadChanged(this, update.download, update.finalException);
                    }
                }
                break;
            default:
                return false;
        }
        if (isIdle()) {
            for (Listener listener : listeners) listener.onIdle(this);
        }
        return true;
    }

    /** A changed or removed download, with all downloads after the change. */
    public static final class DownloadUpdate {
        public final Download download;
        public final boolean isRemove;
        public final List<Download> downloads;
        public final Exception finalException;

        public DownloadUpdate(Download download, boolean isRemove, List<Download> downloads, Exception finalException) {
            this.download = download;
            this.isRemove = isRemove;
            this.downloads = downloads;
            this.finalException = finalException;
        }
    }

    /** The manager's work on its own thread: the downloads, the index and the running tasks. */
    public static class InternalHandler extends Handler {
        protected final ArrayList<Download> downloads = new ArrayList<>();
        protected final WritableDownloadIndex downloadIndex;
        protected final Handler mainHandler;
        private final DownloaderFactory downloaderFactory;
        private final int maxParallelDownloads;
        private final Map<String, Task> tasks = new HashMap<>();
        private boolean downloadsPaused;
        private int notMetRequirements;

        public InternalHandler(HandlerThread thread, WritableDownloadIndex downloadIndex, DownloaderFactory downloaderFactory,
                Handler mainHandler, int maxParallelDownloads, int minRetryCount, boolean downloadsPaused) {
            super(thread.getLooper());
            this.downloadIndex = downloadIndex;
            this.downloaderFactory = downloaderFactory;
            this.mainHandler = mainHandler;
            this.maxParallelDownloads = maxParallelDownloads;
            this.downloadsPaused = downloadsPaused;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_INITIALIZE:
                    notMetRequirements = message.arg1;
                    // Every download in the index is loaded, completed and failed ones included,
                    // and a saved downloading state is kept. ExoPlayer first resets downloading
                    // states to queued and loads only unfinished downloads. Here, a download saved
                    // as downloading beyond the parallel limit stays downloading, with no task.
                    try (DownloadCursor cursor = downloadIndex.getDownloads()) {
                        if (cursor.moveToFirst()) {
                            do {
                                downloads.add(cursor.getDownload());
                            } while (cursor.moveToNext());
                        }
                    } catch (IOException e) {
                        Log.e("DownloadManager", "Failed to load index.", e);
                        downloads.clear();
                    }
                    mainHandler.obtainMessage(MSG_INITIALIZED, new ArrayList<>(downloads)).sendToTarget();
                    syncTasks();
                    break;
                case MSG_SET_DOWNLOADS_PAUSED:
                    downloadsPaused = message.arg1 != 0;
                    syncTasks();
                    break;
                case MSG_SET_NOT_MET_REQUIREMENTS:
                    notMetRequirements = message.arg1;
                    syncTasks();
                    break;
                case MSG_ADD_DOWNLOAD:
                    addDownload((DownloadRequest) message.obj);
                    break;
                case MSG_REMOVE_DOWNLOAD:
                    removeDownload((String) message.obj);
                    break;
                case MSG_TASK_STOPPED:
                    onTaskStopped((Task) message.obj);
                    break;
                case MSG_RELEASE:
                    for (Task task : tasks.values()) task.cancel();
                    tasks.clear();
                    getLooper().quit();
                    return;
                default:
                    handleCustomMessage(message);
                    break;
            }
            if (message.what != MSG_TASK_STOPPED) mainHandler.obtainMessage(MSG_PROCESSED, 1, 0).sendToTarget();
        }

        /** Messages of a subclass; the base knows none. */
        protected void handleCustomMessage(Message message) {
        }

        protected boolean canDownloadsRun() {
            return !downloadsPaused && notMetRequirements == 0;
        }

        protected int getDownloadIndex(String id) {
            for (int i = 0; i < downloads.size(); i++) {
                if (downloads.get(i).request.id.equals(id)) return i;
            }
            return -1;
        }

        /** Starts, stops and removes download tasks to match the downloads' states. */
        protected void syncTasks() {
            int running = 0;
            for (Task task : tasks.values()) {
                if (!task.isRemove) running++;
            }
            for (int i = 0; i < downloads.size(); i++) {
                Download download = downloads.get(i);
                Task task = tasks.get(download.request.id);
                if (download.state == Download.STATE_REMOVING) {
                    if (task != null && !task.isRemove) {
                        task.cancel();
                    } else if (task == null) {
                        startTask(download, true);
                    }
                } else if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                    if (!canDownloadsRun()) {
                        if (task != null) task.cancel();
                        if (download.state != Download.STATE_QUEUED) putDownload(i, withState(download, Download.STATE_QUEUED));
                    } else if (task == null && running < maxParallelDownloads) {
                        running++;
                        putDownload(i, withState(download, Download.STATE_DOWNLOADING));
                        startTask(downloads.get(i), false);
                    }
                }
            }
        }

        /** A download task ended: on its own, by failure, or cancelled. */
        protected void onDownloadTaskStopped(Download download, Exception finalException) {
            int state = finalException == null ? Download.STATE_COMPLETED : Download.STATE_FAILED;
            putDownload(getDownloadIndex(download.request.id), new Download(download.request, state, download.startTimeMs,
                    System.currentTimeMillis(), download.contentLength, download.stopReason,
                    finalException == null ? Download.FAILURE_REASON_NONE : Download.FAILURE_REASON_UNKNOWN, download.progress),
                    finalException);
        }

        private void onTaskStopped(Task task) {
            tasks.remove(task.download.request.id);
            int index = getDownloadIndex(task.download.request.id);
            if (index != -1) {
                Download download = downloads.get(index);
                if (task.isRemove) {
                    downloads.remove(index);
                    try {
                        downloadIndex.removeDownload(download.request.id);
                    } catch (IOException e) {
                        Log.e("DownloadManager", "Failed to remove from index.", e);
                    }
                    mainHandler.obtainMessage(MSG_DOWNLOAD_UPDATE,
                            new DownloadUpdate(download, true, new ArrayList<>(downloads), null)).sendToTarget();
                } else if (!task.cancelled && download.state == Download.STATE_DOWNLOADING) {
                    onDownloadTaskStopped(download, task.finalException);
                }
            }
            syncTasks();
        }

        private void addDownload(DownloadRequest request) {
            int index = getDownloadIndex(request.id);
            long now = System.currentTimeMillis();
            Download old = index == -1 ? null : downloads.get(index);
            // The new request replaces the old one instead of being merged with it, and the start
            // time is always kept. ExoPlayer merges the stream keys and gives a finished or
            // removing download a fresh start time, moving a removing one to the restarting state.
            // Here, re-adding during removal sets the download to queued, yet the removal task,
            // when it stops, still deletes it from the list and the index.
            Download download = new Download(request, Download.STATE_QUEUED, old == null ? now : old.startTimeMs, now,
                    -1, Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE, new DownloadProgress());
            if (index == -1) {
                downloads.add(download);
                index = downloads.size() - 1;
            }
            putDownload(index, download);
            syncTasks();
        }

        private void removeDownload(String id) {
            int index = getDownloadIndex(id);
            if (index == -1) return;
            putDownload(index, withState(downloads.get(index), Download.STATE_REMOVING));
            syncTasks();
        }

        private static Download withState(Download d, int state) {
            return new Download(d.request, state, d.startTimeMs, System.currentTimeMillis(), d.contentLength, d.stopReason,
                    Download.FAILURE_REASON_NONE, d.progress);
        }

        private void putDownload(int index, Download download) {
            putDownload(index, download, null);
        }

        private void putDownload(int index, Download download, Exception finalException) {
            if (index != -1) downloads.set(index, download);
            try {
                downloadIndex.putDownload(download);
            } catch (IOException e) {
                Log.e("DownloadManager", "Failed to update index.", e);
            }
            mainHandler.obtainMessage(MSG_DOWNLOAD_UPDATE,
                    new DownloadUpdate(download, false, new ArrayList<>(downloads), finalException)).sendToTarget();
        }

        private void startTask(Download download, boolean isRemove) {
            Task task = new Task(download, downloaderFactory.createDownloader(download.request), isRemove, this);
            tasks.put(download.request.id, task);
            task.start();
        }
    }

    /** Downloads or removes one download on its own thread, then tells the internal handler. */
    private static final class Task extends Thread {
        final Download download;
        final Downloader downloader;
        final boolean isRemove;
        final Handler internalHandler;
        volatile boolean cancelled;
        Exception finalException;

        Task(Download download, Downloader downloader, boolean isRemove, Handler internalHandler) {
            this.download = download;
            this.downloader = downloader;
            this.isRemove = isRemove;
            this.internalHandler = internalHandler;
        }

        void cancel() {
            cancelled = true;
            downloader.cancel();
            interrupt();
        }

        @Override
        public void run() {
            try {
                if (isRemove) {
                    downloader.remove();
                } else {
                    // The reported content length is dropped, so the download keeps the -1 it was
                    // given when added; ExoPlayer sends a newly learned length to the internal
                    // thread, which stores it.
                    downloader.download((contentLength, bytesDownloaded, percentDownloaded) -> {
                        download.progress.bytesDownloaded = bytesDownloaded;
                        download.progress.percentDownloaded = percentDownloaded;
                    });
                }
            } catch (InterruptedException e) {
                cancelled = true;
            } catch (Exception e) {
                // Any exception fails the download at once, with no retry; ExoPlayer retries after
                // an IOException, with a growing delay, until the errors in a row exceed the
                // minimum retry count.
                finalException = e;
            }
            internalHandler.obtainMessage(MSG_TASK_STOPPED, this).sendToTarget();
        }
    }
}
